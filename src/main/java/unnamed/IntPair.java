package unnamed;

final class IntPair {

	final int left;
	final int right;

	private IntPair(int left, int right) {
		this.left = left;
		this.right = right;
	}

	// The byte parameter is ignored
	IntPair(int left, int right, byte marker) {
		this(left, right);
	}

}
