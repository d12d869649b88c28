/*
 * Base class for background work with callbacks. execute runs onPreExecute on the calling thread,
 * then a BackgroundThread runs doInBackground. The outcome is posted to handler, where onSuccess
 * or onError runs, always followed by onFinish.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

import bin.emh.mt.pro.R;
import bin.mt.plus.BaseActivity;

public abstract class BackgroundTask2 {
    protected LoadingDialog progressDialog;
    protected Handler handler;

    public BackgroundTask2() {
        // A Handler built this way is bound to the constructing thread's Looper, so the callbacks
        // run on that thread.
        handler = new Handler();
    }

    public BackgroundTask2(Activity activity) {
        // runOnUiThread runs immediately when already on the UI thread. Otherwise it queues the
        // work, so handler is assigned later.
        activity.runOnUiThread(() -> handler = new Handler());
    }

    public abstract void doInBackground();

    public abstract void onError(Exception e);

    public abstract void onFinish();

    public abstract void onPreExecute();

    public abstract void onSuccess();

    protected final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * If onPreExecute throws, no thread is started, and onError and then onFinish run on the
     * caller's thread.
     */
    public final void execute() {
        try {
            onPreExecute();
        } catch (Exception e) {
            try {
                onError(e);
            } finally {
                onFinish();
            }
            return;
        }
        new BackgroundThread(this).start();
    }

    protected final void showProgress(BaseActivity baseActivity) {
        showProgress(baseActivity, R.string.string0177);
    }

    protected final void showProgress(BaseActivity baseActivity, int messageId) {
        progressDialog = new LoadingDialog(baseActivity, messageId).show();
    }

}
