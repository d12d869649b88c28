/*
 * Formats byte arrays as text for copying, either as fixed-width binary or decimal columns wrapped
 * every bytesPerLine bytes, or as a plain ASCII decode. Each byte is read unsigned (0..255), and
 * the two column formats end with a single newline.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

final class ByteFormatter {

    /**
     * Builds one 8-digit binary group per byte, followed by a space, and starts a new line before
     * each group whose index is a multiple of bytesPerLine.
     */
    static String toBinaryLines(byte[] data, int bytesPerLine) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < data.length; ++i) {
            // Putting the newline before the group, and skipping it at index 0, avoids a blank
            // first line and a trailing newline at each row end.
            if (i != 0 && i % bytesPerLine == 0) result.append('\n');
            int value = data[i] & 0xFF;
            String binary = Integer.toBinaryString(value);
            // Left-pads with zeros to 8 digits: value 5 gives "101", and "00000000".substring(3)
            // adds "00000", giving "00000101".
            result.append("00000000".substring(binary.length()) + binary);
            result.append(' ');
        }
        // Drops the space after the last group and ends the output with one newline.
        result.deleteCharAt(result.length() - 1).append('\n');
        return result.toString();
    }

    static String toAsciiString(byte[] data) {
        try {
            // US-ASCII is a charset every Java platform must support, so the fallback is not
            // expected to run; bytes above 127 decode to replacement characters.
            return new String(data, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            return new String(data);
        }
    }

    static String toDecimalLines(byte[] data, int bytesPerLine) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < data.length; ++i) {
            if (i != 0 && i % bytesPerLine == 0) result.append('\n');
            // Each value is padded with spaces to 4 characters: 255 becomes "255 " and 7 becomes
            // "7   ", so columns line up.
            String value = String.valueOf(data[i] & 0xFF);
            result.append(value);
            int pad = 4 - value.length();
            while (pad > 0) {
                result.append(' ');
                --pad;
            }
        }
        // Removes only the last padding space, so a final value shorter than three digits keeps
        // part of its padding.
        result.deleteCharAt(result.length() - 1).append('\n');
        return result.toString();
    }
}
