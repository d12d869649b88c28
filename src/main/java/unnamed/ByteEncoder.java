/*
 * Turns a byte array into text with exactly two characters per byte: each byte is split into a
 * five-bit high value i and a low value j (its low five bits XOR i), and each of the two becomes a
 * letter or, from 26 up, a single digit.
 */
package unnamed;

public final class ByteEncoder {

    public static String encodeBytes(byte[] bytes) {
        int i, j;
        StringBuilder encoded = new StringBuilder(bytes.length << 2);
        for (byte oneByte : bytes) {
            // Masking with 31 keeps i in 0..31 even for negative bytes; e.g. 0x41 gives i=8 and
            // j=1^8=9, so odd j appends 'j' and even i appends 'i', giving "ji".
            i = oneByte >> 3 & 31;
            j = (oneByte & 31) ^ i;
            if (j < 26) {
                if (j % 2 == 0) {
                    encoded.append((char)(65 + j));
                } else {
                    encoded.append((char)(97 + j));
                }
            } else {
                j %= 10;
                encoded.append(j);
            }
            if (i < 26) {
                if (i % 2 == 0) {
                    encoded.append((char)(97 + i));
                } else {
                    encoded.append((char)(65 + i));
                }
            } else {
                encoded.append((i ^ j) % 10);
            }
        }
        return encoded.toString();
    }
}
