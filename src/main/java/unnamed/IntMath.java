package unnamed;

public abstract class IntMath
{
	// Return true if 'value' is a multiple of 'alignment'.
	public static boolean isMultipleOf(int value, int alignment)
	{
		return value % alignment == 0;
	}

	// Returns the next aligned value after 'value' is aligned.
	// 'alignment' should be a power of two.
	public static int alignUp(int value, int alignment)
	{
		int mask = alignment - 1;

		assert alignment >= 0 && (alignment & mask) == 0;

		// Adding the mask then clearing the low bits rounds up: 13 with alignment 8 gives 16.
		int next = value + mask;
		next &= ~mask;
		return next;
	}
}
