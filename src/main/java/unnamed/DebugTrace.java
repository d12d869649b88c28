package unnamed;

import android.os.SystemClock;

/**
 * Names a piece of work and the time it started, so its duration can be logged when it ends.
 */
public final class DebugTrace {
    public final String label;
    public final long startTime;

    public DebugTrace(String label) {
        this.label = label;
        this.startTime = SystemClock.uptimeMillis();
    }

    /**
     * Milliseconds since this trace was created.
     */
    public final long elapsed() {
        return SystemClock.uptimeMillis() - startTime;
    }

    @Override
    public final String toString() {
        return label + ": " + elapsed() + " ms";
    }
}
