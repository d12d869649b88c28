package unnamed;

/**
 * Posts a progress value. It runs only while dialog.progress is set, between
 * SearchTask.onPreExecute and onFinish.
 */
public final class IndexedRunnable implements Runnable {
    private final SearchDialog dialog;
    private final int index;

    public IndexedRunnable(SearchDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public final void run() {
        this.dialog.progress.setProgress(this.index);
    }
}
