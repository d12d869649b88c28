/*
 * Span of length characters from start, carrying a value and a marked flag; containsOffset
 * excludes the end and containsInclusive includes it.
 */
package unnamed;

public final class TextRun<E> {
	E value;
	int length;
	int start;
	boolean marked;

	public final int getEnd() {
		return start + length;
	}

	public final boolean containsInclusive(int position) {
		int end = start + length;
		return start <= position && position <= end;
	}

	public final void reset() {
		marked = false;
		length = 0;
	}

	public final boolean containsOffset(int position) {
		int end = start + length;
		return start <= position && position < end;
	}
}
