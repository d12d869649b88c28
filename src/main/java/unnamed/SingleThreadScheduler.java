package unnamed;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

final class SingleThreadScheduler extends ScheduledThreadPoolExecutor {
    static SingleThreadScheduler getInstance() {
        return ExecutorHolder.instance;
    }

    private SingleThreadScheduler() {
        // It uses one worker thread, and tasks rejected after shutdown are dropped silently
        // instead of throwing.
        super(1, new ThreadPoolExecutor.DiscardPolicy());
    }

    // package-level entry point for the holder; the argument is ignored
    SingleThreadScheduler(byte ignored) {
        this();
    }
}
