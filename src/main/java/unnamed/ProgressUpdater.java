package unnamed;

/**
 * Runs on the UI thread to show progress: either the value stored in a
 * {@link ProgressDialogHelper}, or a given value in a search's progress dialog.
 */
public final class ProgressUpdater implements Runnable {
    private final ProgressDialogHelper helper;
    private final ProgressSearchTask task;
    private final int value;

    public ProgressUpdater(ProgressDialogHelper helper) {
        this.helper = helper;
        this.task = null;
        this.value = 0;
    }

    ProgressUpdater(ProgressSearchTask task, int value) {
        this.helper = null;
        this.task = task;
        this.value = value;
    }

    @Override
    public void run() {
        if (helper != null) {
            helper.progressBar.setProgress(helper.getProgress());
        } else if (task.progress != null) {
            // The dialog is gone once the search has finished.
            task.progress.setProgress(value);
        }
    }
}
