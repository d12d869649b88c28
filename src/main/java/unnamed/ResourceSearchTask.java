/*
 * Carries one search's query, parsed value and all button from SearchSubmitListener into a
 * background task. Its hooks fill ProgressSearchTask.progress before the search and clear it
 * afterwards.
 */
package unnamed;

import android.widget.RadioButton;

import bin.emh.mt.pro.R;

/**
 * Runs ProgressSearchTask.search off the UI thread with a progress dialog around it. Any
 * exception goes to the main error handler.
 */
final class ResourceSearchTask extends BackgroundTask2 {
    /**
     * Holds the ProgressSearchTask whose search and onComplete are called.
     */
    final ProgressSearchTask dialog;
    final ActivityHelper activity;
    final String query;
    /**
     * The value parsed from the query, passed to search as its searchType.
     */
    final int type;
    final RadioButton radioAll;

    ResourceSearchTask(ProgressSearchTask dialog, ActivityHelper activity, String query, int type, RadioButton radioAll) {
        this.dialog = dialog;
        this.activity = activity;
        this.query = query;
        this.type = type;
        this.radioAll = radioAll;
    }

    @Override
    public final void doInBackground() {
        // The all button's state is read when the search starts.
        this.dialog.search(this.query, this.type, this.radioAll.isChecked());
    }

    @Override
    public final void onSuccess() {
        this.dialog.onComplete();
    }

    @Override
    public final void onError(Exception e) {
        this.activity.main.showError(e, false);
    }

    @Override
    public final void onPreExecute() {
        // Created before the search runs, so IndexedRunnable has a dialog to post progress to.
        this.dialog.progress = new ProgressDialogHelper(this.activity.main).setTitleRes(R.string.string026f).show();
    }

    @Override
    public final void onFinish() {
        this.dialog.progress.dialog.dismiss();
        this.dialog.progress = null;
    }
}
