/*
 * Parses an integer string in a given radix into a BigInteger and renders it as grouped binary,
 * octal or hex, or as decimal. Negative input that fits an int is stored as its unsigned 32-bit
 * two's-complement value, so the formatters show bit patterns.
 */
package unnamed;

import java.math.BigInteger;

public final class IntegerValue {
  BigInteger value;

  public IntegerValue(String value, int radix) {
    value = value.replace(" ", "").replace("_", "");
    if (value.startsWith("-")) {
      try {
        // Example: "-1" in radix 10 becomes "ffffffff" read in radix 16, which is 4294967295. If
        // the int parse fails, the original text is parsed as a signed BigInteger.
        value = Integer.toHexString(Integer.parseInt(value, radix));
        radix = 16;
      } catch (NumberFormatException ex) {
        ErrorLogger.log(ex);
      }
      this.value = new BigInteger(value, radix);
    } else {
      this.value = new BigInteger(value, radix);
    }
  }

  private static String groupDigits(String value, String prefix, int groupSize) {
    if (value.length() > 0 && value.charAt(0) == '-') {
      prefix = "-" + prefix;
      value = value.substring(1);
    }
    StringBuilder sb = new StringBuilder(prefix);
    int charCount = 0;
    int i;
    // Left-pads with zeros to a whole number of groups, so "11111" with group size 4 gives
    // "0b0001_1111".
    if (value.length() % groupSize != 0) {
      i = groupSize - value.length() % groupSize;
      for (int j = 0; j < i; ++j) {
        sb.append('0');
      }
      charCount = 0 + i;
    }
    for (char c : value.toCharArray()) {
      if (charCount > 0 && charCount % groupSize == 0) {
        sb.append('_');
      }
      sb.append(c);
      charCount++;
    }
    return sb.toString();
  }

  public final String toBinaryString() {
    return groupDigits(value.toString(2), "0b", 4);
  }

  public final String toDecimalString() {
    // intValue keeps only the low 32 bits, so 4294967295 prints as "4294967295, -1 (32bit)".
    if (value.intValue() < 0) {
      return value.toString(10) + ", " + value.intValue() + " (32bit)";
    }
    return value.toString(10);
  }

  public final String toHexString() {
    return groupDigits(value.toString(16).toUpperCase(), "0x", 8);
  }

  public final String toOctalString() {
    return groupDigits(value.toString(8), "0_", 4);
  }
}
