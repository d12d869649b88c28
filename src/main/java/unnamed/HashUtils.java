/*
 * Static hashing helpers. md5Digest and sha1Digest return fresh MessageDigest objects,
 * updateDigest streams a file's bytes into a digest, and toHex formats the resulting bytes as
 * lowercase hex.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import lombok.SneakyThrows;

public final class HashUtils {
    public static char[] hexChars = "0123456789abcdef".toCharArray();

    public static MessageDigest md5Digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is wrapped, so callers need not declare it.
            throw new RuntimeException(e);
        }
    }

    public static String toHex(byte[] bytes) {
        // Each byte needs two hex digits, so the output is twice the input length.
        char[] chars = new char[bytes.length * 2];
        int i = 0;

        for (byte b : bytes) {
            // The byte is sign-extended to an int, so the mask keeps only the high nibble: 0xAB
            // (-85) yields 'a' here and 'b' below.
            chars[i++] = hexChars[(b >>> 4) & 0x0f];
            chars[i++] = hexChars[b & 0x0f];
        }

        return new String(chars);
    }

    public static MessageDigest sha1Digest() {
        try {
            return MessageDigest.getInstance("SHA1");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    @SneakyThrows
    public static void updateDigest(MessageDigest digest, File file) {
        byte[] buffer = new byte[1024];
        InputStream fis = null;

        try {
            fis = new FileInputStream(file);

            while (true) {
                int length = fis.read(buffer);
                if (length != -1) {
                    digest.update(buffer, 0, length);
                    continue;
                }

                return;
            }
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            }
        }
    }
}
