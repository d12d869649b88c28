package unnamed;

/**
 * Background worker of a Dex++ project: after the previous worker has ended, it turns the
 * project's pending classes into smali one by one, which stores their text in the project's
 * cache. It stops when the queue is empty or when the project's saving flag is cleared.
 */
final class DeferredSaver implements Runnable {
    private final DexProject project;
    private final Thread previous;

    DeferredSaver(DexProject project, Thread previous) {
        this.project = project;
        this.previous = previous;
    }

    @Override
    public void run() {
        if (previous != null && previous.isAlive()) {
            try {
                previous.join();
            } catch (InterruptedException ex) {
                ErrorLogger.log(ex);
                return;
            }
        }
        while (project.saving) {
            String className;
            synchronized (project.pending) {
                className = project.pending.poll();
            }
            if (className == null) {
                // Queue drained: a later scheduleSave may start a new worker.
                project.saving = false;
                break;
            }
            try {
                project.loadClassSource(className);
            } catch (Throwable thrown) {
                ErrorLogger.log(thrown);
            }
        }
    }
}
