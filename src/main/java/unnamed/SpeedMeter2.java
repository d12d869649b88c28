/*
 * Computes a per-second rate for a transfer from the given progress plus transferredBase, capped
 * at that total. setRunning(true) records a resume time, and setRunning(false) adds the time since
 * then to elapsedTime.
 */
package unnamed;

public final class SpeedMeter2 {
    public long elapsedTime = 0L;
    public long transferredBase = 0L;
    private long resumeTime = 0L;

    public final int getSpeed(long transferredProgress) {
        long elapsedTime = System.currentTimeMillis() - this.elapsedTime;
        // Guards the division below; a zero difference reports 0 instead of throwing.
        if (elapsedTime == 0L) {
            return 0;
        } else {
            long transferred = transferredBase + transferredProgress;
            // Example: total 5000 over a difference of 2000 ms gives 1000*5000/2000 = 2500, and
            // min(5000, 2500) returns 2500.
            return (int) Math.min(transferred, 1000L * transferred / elapsedTime);
        }
    }

    public final void setRunning(boolean running) {
        if (running) {
            resumeTime = System.currentTimeMillis();
        } else {
            elapsedTime += System.currentTimeMillis() - this.resumeTime;
        }
    }
}
