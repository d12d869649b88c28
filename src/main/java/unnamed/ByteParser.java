package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

final class ByteParser {
	/**
	 * Tokens are split on whitespace. Values over 255 keep only their low 8 bits, so 256 becomes
	 * 0, and negatives wrap too. Any bad token makes the result null. Blank input gives one empty
	 * token, which fails to parse.
	 */
	static byte[] parseDecimalBytes(String spaceSeparatedTokens) {
		String[] tokens = spaceSeparatedTokens.replaceAll("\\s+", " ")
				.trim().split(" ");
		byte[] result = new byte[tokens.length];
		try {
			for (int i = 0; i < tokens.length; i++) {
				result[i] = (byte) Integer.parseInt(tokens[i]);
			}
		} catch (NumberFormatException e) {
			return null;
		}
		return result;
	}

	/**
	 * Same rules as the decimal parser, but base 2. For example, "11111111" gives 0xFF.
	 */
	static byte[] parseBinaryBytes(String spaceSeparatedTokens) {
		String[] tokens = spaceSeparatedTokens.replaceAll("\\s+", " ")
				.trim().split(" ");
		byte[] result = new byte[tokens.length];
		try {
			for (int i = 0; i < tokens.length; i++) {
				result[i] = (byte) Integer.parseInt(tokens[i], 2);
			}
		} catch (NumberFormatException e) {
			return null;
		}
		return result;
	}

	/**
	 * Characters outside ASCII are replaced by the charset's replacement byte.
	 */
	static byte[] parseAsciiBytes(String input) {
		try {
			return input.getBytes("US-ASCII");
		} catch (UnsupportedEncodingException ignored) {
			// Falls back to the platform default charset.
			return input.getBytes();
		}
	}

	static byte[] parseHexBytes(String input) {
		String stripped = input.replaceAll("\\s+", "");
		int length = stripped.length();
		// Unlike the search box, an odd digit count is rejected here rather than padded.
		if (length % 2 != 0) return null;
		byte[] result = new byte[length / 2];
		for (int i = 0; i < length; i += 2) {
			try {
				int value = Integer.parseInt(stripped.substring(i, i + 2), 16);
				result[i / 2] = (byte) value;
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return result;
	}

	static byte[] parseBase64(String input) {
		try {
			// Flag 0 is Base64.DEFAULT. Malformed input throws, and that is turned into null.
			return Base64.decode(input, 0);
		} catch (Exception e) {
			return null;
		}
	}
}
