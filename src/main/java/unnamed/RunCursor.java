/*
 * Walks a RunList's runs while new runs are fed in through advance, collecting them in changes and
 * noting whether they differ from the runs they cover. The caller must position currentRun and
 * runIndex before the first advance.
 */
package unnamed;

import java.util.ArrayList;

public final class RunCursor {
	int runIndex;
	int runOffset;
	TextRun currentRun;
	final RunList owner;
	ArrayList changes;
	boolean changed;
	int spare;
	TextRun lastRun;
	boolean pendingMark;

	public RunCursor(RunList list) {
		owner = list;
		changes = new ArrayList<>();
		changed = false;
		pendingMark = false;
	}

	public final void advance(TextRun run) {
		if (pendingMark) {
			pendingMark = false;
			run.marked = true;
		}

		// A change is starting mid-run, or any difference in length, value (compared by reference)
		// or mark.
		if (!changed && (runOffset != 0 || currentRun.length != run.length || currentRun.value != run.value || currentRun.marked != run.marked)) {
			changed = true;
		}

		changes.add(run);
		int remaining = run.length;

		while (runIndex != owner.runs.size()) {
			// Example: at offset 2 in a run of 5, a new run of 2 ends inside it at offset 4, while
			// a run of 3 moves on to the next non-empty run.
			if (runOffset + remaining < currentRun.length) {
				runOffset += remaining;
				return;
			}

			remaining -= currentRun.length - runOffset;

			do {
				++runIndex;
				if (runIndex == owner.runs.size()) {
					runOffset = 0;
					return;
				}

				currentRun = (TextRun) owner.runs.get(runIndex);
			} while (currentRun.length == 0);

			runOffset = 0;
			if (remaining <= 0) {
				return;
			}
		}

	}

	public final boolean hasChanged() {
		return runOffset != 0 || changed;
	}
}
