/*
 * Formats the low 8 or 32 bits of an int as fixed-width lowercase hex, filled from the right:
 * toHexByte(0x1AB) gives "ab", and toHexInt(-1) gives "ffffffff".
 */
package unnamed;

public final class HexFormat {
  public static String toHexByte(int value) {
    char[] text = new char[2];
    int i = 0;
    while (i < 2) {
      text[1 - i] = Character.forDigit(value & 15, 16);
      value >>= 4;
      ++i;
    }
    return new String(text);
  }

  public static String toHexInt(int value) {
    char[] text = new char[8];
    int i = 0;
    while (i < 8) {
      text[7 - i] = Character.forDigit(value & 15, 16);
      value >>= 4;
      ++i;
    }
    return new String(text);
  }
}
