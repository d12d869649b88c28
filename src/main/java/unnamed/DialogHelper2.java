/*
 * Builds and shows a message AlertDialog with a neutral and a positive button, then adjusts it
 * after it is shown. The neutral button gets an ErrorClickListener, the message view loses its top
 * padding and its text becomes selectable.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import bin.emh.mt.pro.R;

/**
 * Helper for showing an {@link AlertDialog}.
 */
public final class DialogHelper2 {
    /**
     * The steps after dialog.show() must stay after it, because AlertDialog only creates its
     * buttons and content views when it is shown; getButton and findViewById would return null
     * before that.
     */
    public static void showMessageDialog(Context context, CharSequence message, boolean autoCopy) {
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message)
            .setNeutralButton(R.string.string0180, null)
            .setPositiveButton(R.string.string0063, null)
            .create();

        // A system alert window can be shown without an activity window, but Android requires the
        // overlay permission for this window type.
        if(autoCopy) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        dialog.show();
        // Installing the listener after show() replaces the default handler, so the neutral button
        // no longer dismisses the dialog on its own.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
            .setOnClickListener(new ErrorClickListener(autoCopy, context));
        stripMessagePadding(dialog);
        ((TextView) dialog.findViewById(android.R.id.message)).setTextIsSelectable(true);
    }

    /**
     * Removes the top padding of the first child of the dialog's
     * message container.
     */
    public static void stripMessagePadding(AlertDialog dialog) {
        // Relies on the container with id0035 existing and having at least one child; otherwise
        // this throws.
        ViewGroup parent = (ViewGroup) dialog.findViewById(R.id.id0035);
        View child = parent.getChildAt(0);
        child.setPadding(
            child.getPaddingLeft(),
            0,
            child.getPaddingRight(),
            child.getPaddingBottom());
    }
}
