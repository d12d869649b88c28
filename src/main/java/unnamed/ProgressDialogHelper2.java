package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import bin.emh.mt.pro.R;

/** Helper for showing some progress in modal dialog. */
public final class ProgressDialogHelper2 {

    /** Dialog instance. */
    public final AlertDialog dialog;
    /** Cancelled flag. */
    public boolean cancelled = false;
    /**
     * Views are looked up once in the constructor and reused by the setters.
     */
    final TextView titleView;
    final TextView messageView;
    final ProgressBar primaryProgress;
    final ProgressBar secondaryProgress;

    /**
     * Constructor.
     * @param activity activity
     */
    public ProgressDialogHelper2(final ActivityHelper activity) {
        // The inflated layout must hold the title, message and both progress bars, or later setters
        // will fail on a null view.
        final View view = activity.findViewById(R.layout.layout0081);
        titleView = (TextView) view.findViewById(R.id.id0197);
        messageView = (TextView) view.findViewById(R.id.id00da);
        primaryProgress = (ProgressBar) view.findViewById(R.id.id00f1);
        secondaryProgress = (ProgressBar) view.findViewById(R.id.id00f2);
        // The dialog is built with the inflated view before the key listener is attached, so key
        // handling always sees the finished dialog.
        dialog = activity.newBuilder().setView(view).create();
        dialog.setOnKeyListener(new KeyListener2(this, activity));
    }

    /**
     * Set the title from a fixed string resource.
     * @return self
     */
    public ProgressDialogHelper2 setCancelTitle() {
        // Overwrites any title set by setTitle with a fixed string.
        titleView.setText(R.string.string0202);
        return this;
    }

    /**
     * Set secondary progress.
     * @param progress progress
     * @return self
     */
    public ProgressDialogHelper2 setSecondaryProgress(final int progress) {
        // Value is passed straight to the ProgressBar, which clamps it to its own range.
        secondaryProgress.setProgress(progress);
        return this;
    }

    /**
     * Set message.
     * @param message message
     * @return self
     */
    public ProgressDialogHelper2 setMessage(final String message) {
        messageView.setText(message);
        return this;
    }

    /**
     * Show dialog.
     * @return self
     */
    public ProgressDialogHelper2 show() {
        // All setters return this, so calls can be chained before or after showing.
        dialog.show();
        return this;
    }

    /**
     * Set primary progress.
     * @param progress progress
     * @return self
     */
    public ProgressDialogHelper2 setPrimaryProgress(final int progress) {
        primaryProgress.setProgress(progress);
        return this;
    }

    /**
     * Set title.
     * @param title title
     * @return self
     */
    public ProgressDialogHelper2 setTitle(final String title) {
        titleView.setText(title);
        return this;
    }
}
