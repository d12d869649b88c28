package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dialog with a title, a message and a horizontal progress bar (0 to 100) that cannot be
 * cancelled by touching outside. Setters ending in Async may be called from any thread; the
 * others touch views and belong on the UI thread. {@link #setProgress} from another thread only
 * stores the value, which a {@link ProgressUpdater} posted to the UI thread then shows.
 */
public final class ProgressDialogHelper {
    public final Activity activity;
    public final AlertDialog dialog;
    public final TextView title;
    public final TextView message;
    public final ProgressBar progressBar;
    private volatile int progress;

    public ProgressDialogHelper(Activity activity) {
        this.activity = activity;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                activity.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        title = new TextView(activity);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        message = new TextView(activity);
        message.setSingleLine(true);
        message.setPadding(0, padding / 2, 0, padding / 2);
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        root.addView(title);
        root.addView(message);
        root.addView(progressBar);
        dialog = new AlertDialog.Builder(activity).setView(root).setCancelable(false).create();
    }

    public ProgressDialogHelper setTitleRes(int resId) {
        title.setText(resId);
        return this;
    }

    public ProgressDialogHelper setMessage(String text) {
        message.setText(text);
        return this;
    }

    public ProgressDialogHelper setMessageRes(int resId) {
        message.setText(resId);
        return this;
    }

    public void setMessageAsync(final String text) {
        activity.runOnUiThread(() -> message.setText(text));
    }

    public void setMessageResAsync(final int resId) {
        activity.runOnUiThread(() -> message.setText(resId));
    }

    /** Stores the progress (0 to 100); on the UI thread the bar shows it at once. */
    public void setProgress(int value) {
        progress = value;
        if (Looper.myLooper() == Looper.getMainLooper())
            progressBar.setProgress(value);
    }

    /** The last stored progress. */
    public int getProgress() {
        return progress;
    }

    public void setKeyListener(DialogInterface.OnKeyListener listener) {
        dialog.setOnKeyListener(listener);
    }

    public ProgressDialogHelper show() {
        dialog.show();
        return this;
    }

    /** Closes the dialog from any thread. */
    public void dismissDialog() {
        activity.runOnUiThread(dialog::dismiss);
    }
}
