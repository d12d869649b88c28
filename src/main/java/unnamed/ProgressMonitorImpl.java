package unnamed;

/**
 * Progress of a {@link DexSaveTask} build, shown in its progress dialog. A cancel from the dialog
 * stops the build at the next check.
 */
final class ProgressMonitorImpl implements ProgressMonitor {
    private final DexSaveTask task;

    ProgressMonitorImpl(DexSaveTask task) {
        this.task = task;
    }

    @Override
    public boolean isCancelled() {
        return task.cancelled;
    }

    /** A new dex file starts: shows "current/total name" as the message. */
    @Override
    public void update(int current, int total, String name) {
        task.progress.setMessageAsync(current + "/" + total + "  " + name);
        task.progress.setProgress(0);
        task.progress.activity.runOnUiThread(new ProgressUpdater(task.progress));
    }

    @Override
    public void update(int percent) {
        task.progress.setProgress(percent);
        task.progress.activity.runOnUiThread(new ProgressUpdater(task.progress));
    }

    @Override
    public void finish() {
        update(100);
    }
}
