package unnamed;

import java.nio.charset.Charset;

/**
 * The text editor's charsets, by index, and a guess of the charset of a file from its first bytes:
 * a byte order mark wins, then valid UTF-8, and GBK when the bytes are not UTF-8.
 */
public final class EncodingNames {
    private static final String[] NAMES = {
            "UTF-8", "GBK", "Big5", "UTF-16LE", "UTF-16BE", "ISO-8859-1"
    };

    /** Index into the charset list found by detect. */
    public int detectedIndex;

    public static String getName(int index) {
        return NAMES[index];
    }

    public static Charset getCharset(int index) {
        return Charset.forName(NAMES[index]);
    }

    public Charset getCharset() {
        return getCharset(detectedIndex);
    }

    /**
     * Guesses the charset of the first length bytes of data and stores its index in
     * detectedIndex.
     */
    public void detect(byte[] data, int length) {
        if (length >= 3 && (data[0] & 0xff) == 0xef && (data[1] & 0xff) == 0xbb && (data[2] & 0xff) == 0xbf) {
            detectedIndex = 0;
        } else if (length >= 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xfe) {
            detectedIndex = 3;
        } else if (length >= 2 && (data[0] & 0xff) == 0xfe && (data[1] & 0xff) == 0xff) {
            detectedIndex = 4;
        } else if (isUtf8(data, length)) {
            detectedIndex = 0;
        } else {
            detectedIndex = 1;
        }
    }

    /**
     * True when the bytes are well-formed UTF-8. A sequence cut off by the end of the buffer still
     * counts as valid, since the buffer is only the head of the file.
     */
    private static boolean isUtf8(byte[] data, int length) {
        int i = 0;
        while (i < length) {
            int b = data[i] & 0xff;
            int follow;
            if (b < 0x80) {
                i++;
                continue;
            } else if (b >= 0xc2 && b <= 0xdf) {
                follow = 1;
            } else if (b >= 0xe0 && b <= 0xef) {
                follow = 2;
            } else if (b >= 0xf0 && b <= 0xf4) {
                follow = 3;
            } else {
                return false;
            }
            for (int k = 1; k <= follow; k++) {
                if (i + k >= length) {
                    return true;
                }
                if ((data[i + k] & 0xc0) != 0x80) {
                    return false;
                }
            }
            i += follow + 1;
        }
        return true;
    }
}
