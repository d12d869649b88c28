/*
 * Scans characters from index 0 up to offset, mapping each one's Unicode directionality through
 * TypeTable.toKindLenient and returning the first mapped value other than 2.
 */
package unnamed;

final class FirstStrongDirectionality implements DirectionResolver {
	public static final FirstStrongDirectionality INSTANCE = new FirstStrongDirectionality();

	private FirstStrongDirectionality() {
	}

	@Override
	public final int getDirection(CharSequence charSequence, int offset) {
		int result;
		result = 2;
		// Offset is an exclusive end, and scanning always starts at 0, so an offset of 0 returns 2
		// without reading any character.
		int endIndex = offset + 0;

		for (int i = 0; i < endIndex && result == 2; i++) {
			char codePoint = charSequence.charAt(i);
			int directionality = Character.getDirectionality(codePoint);
			result = TypeTable.toKindLenient(directionality);
		}
		return result;
	}
}
