/*
 * Frame-timing task run on the scheduler's executor. It asks the frame rate for the delay since
 * the last time and, while the scheduler is visible, running and not paused, reschedules itself
 * after that delay; a negative delay stops the scheduler instead. When the queue holds work and
 * the current frame is the last one, it posts the next frame index to the handler at the planned
 * time. While visible, it also keeps a -1 message pending.
 */
package unnamed;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

final class ScheduledUpdateTask
        extends ExecutorTask {

    ScheduledUpdateTask(FrameScheduler scheduler) {
        super(scheduler);
    }

    @Override
    public final void doWork() {
        long delay = scheduler.frameRate.
                nextDelay(scheduler.lastTime);
        if (delay >= 0L) {
            scheduler.nextFrameTime = SystemClock
                    .uptimeMillis() + delay;
            if (scheduler.isVisible()) {
                if (scheduler.running) {
                    if (!scheduler.paused) {
                        // Removing the task first leaves at most one pending copy of it.
                        scheduler.executor.remove(this);
                        scheduler.future = scheduler.executor.
                                schedule(this, delay,
                                        TimeUnit.MILLISECONDS);
                    }

                }
            }

            if (!scheduler.queue.isEmpty()) {
                int frame = scheduler.frameRate
                        .currentFrame();
                if (frame == scheduler.frameRate.
                        frameCount() - 1) {

                    TickHandler handler = scheduler.handler;
                    FrameScheduler instance = scheduler;

                    frame = instance.frameRate.nextFrame();
                    // For a nonzero frame at or above the threshold, the posted index is one
                    // lower; for example, frame 5 with threshold 3 posts 4.
                    if (frame != 0 && frame >= instance.
                            frameRate.threshold())
                        frame -= 1;

                    handler.sendEmptyMessageAtTime(
                            frame, scheduler.nextFrameTime);
                }
            }
        }
        else {
            scheduler.nextFrameTime = Long.MIN_VALUE;
            scheduler.running = false;
        }

        if (!(scheduler.isVisible())) return;

        if (!(scheduler.handler.hasMessages(-1))) {
            scheduler.handler.sendEmptyMessageAtTime
                    (-1, 0L);
        }
    }
}
