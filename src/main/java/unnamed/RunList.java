/*
 * Ordered list of TextRuns whose start offsets are filled in lazily. append and commitPending add
 * runs without starts, and getRun computes starts on demand. indexAt maps a text position to a run
 * index, using its last result as a starting hint. pendingBreak marks the next run added.
 */
package unnamed;

import java.util.ArrayList;

public final class RunList<E> {
	ArrayList<TextRun<E>> runs = new ArrayList<>();
	int lastIndex = 0;
	private int lastSearchIndex = 0;
	final RunCursor cursor = new RunCursor(this);
	boolean pendingBreak = false;
	TextRun<E> pending;

	public final TextRun<E> getRun(int index) {
		// Lazily recompute start offsets, at most 20 runs past the requested index.
		if (index > lastIndex) {
			// Example: with lastIndex 3, index 5 and 100 runs, starts are filled for runs 4 to 25.
			// Starts up to lastIndex are used as they are, and only clear lowers it.
			int limit = Math.min(index + 20, runs.size() - 1);
			if (lastIndex < limit) {
				int current = lastIndex + 1;
				int offset = runs.get(lastIndex).getEnd();

				while (current <= limit) {
					TextRun<E> run = runs.get(current);
					run.start = offset;
					offset += run.length;
					current++;
				}

				lastIndex = current - 1;
			}
		}

		if (index >= runs.size()) {
			return null;
		} else {
			return runs.get(index);
		}
	}

	public final void commitPending() {
		if (pending != null) {
			if (pendingBreak) {
				pendingBreak = false;
				pending.marked = true;
			}
			runs.add(pending);
			pending = null;
		}
	}

	/**
	 * A position on a run boundary maps to the earlier run: with lengths 3, 4 and 5, position 3
	 * gives run 0 and position 7 gives run 1. Positions beyond the total length throw.
	 */
	public final int indexAt(int position) {
		if (position == 0) {
			lastSearchIndex = 0;
			return 0;
		} else {
			int startIndex = lastSearchIndex;
			int runCount = runs.size();

			if (startIndex >= runCount) {
				lastSearchIndex = 0;
				startIndex = 0;
			}

			TextRun startRun = getRun(startIndex);

			int cumulativeSum;
			int j;

			// Walks back from the hint, subtracting lengths until it reaches a run that starts
			// before position.
			if (position < startRun.start) {
				cumulativeSum = startRun.start;

				for (j = startIndex - 1; j >= 0; --j) {
					int newSum = cumulativeSum - getRun(j).length;
					if (newSum < position) {
						lastSearchIndex = j;
						return j;
					}

					cumulativeSum = newSum;
				}

				lastSearchIndex = 0;
				return 0;
			} else if (position >= startRun.getEnd()) {
				cumulativeSum = startRun.getEnd();
				if (position == cumulativeSum) {
					lastSearchIndex = startIndex;
					return startIndex;
				} else {
					j = startIndex + 1;

					while (j < runCount) {
						cumulativeSum += getRun(j).length;
						if (position <= cumulativeSum) {
							lastSearchIndex = j;
							return j;
						}

						++j;
					}

					throw new RuntimeException("Position out of range: position=" + position + ", length=" + cumulativeSum);
				}
			} else {
				return startIndex;
			}
		}
	}

	public final void clear() {
		runs.clear();
		lastIndex = 0;
		lastSearchIndex = 0;
	}

	public final void append(int length, E value) {
		TextRun<E> newRun = new TextRun<>();
		newRun.length = length;
		newRun.value = value;
		if (pendingBreak) {
			pendingBreak = false;
			newRun.marked = true;
		}
		runs.add(newRun);
	}
}
