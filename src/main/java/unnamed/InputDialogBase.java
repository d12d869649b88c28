/*
 * Base for simple text-input dialogs. The constructor inflates the layout, builds a non-cancelable
 * AlertDialog with positive and negative buttons and styles it, but does not show it. Subclasses
 * implement onConfirm, which runs from onClick(View) whenever this object is set as a view's click
 * listener.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.plus.BaseActivity;

public abstract class InputDialogBase implements View.OnClickListener {
    final Context context;
    final TextView titleView;
    public final AlertDialog dialog;
    public final EditText inputView;

    public InputDialogBase(BaseActivity activity) {
        context = activity;
        View view = activity.inflate(R.layout.layout006c);
        titleView = (TextView) view.findViewById(R.id.id0197);
        inputView = (EditText) view.findViewById(R.id.id006f);
        // Both buttons get null listeners, so either one closes the dialog unless a
        // View.OnClickListener replaces it after show.
        dialog = new AlertDialog.Builder(context)
                .setView(view).setCancelable(false)
                .setPositiveButton(R.string.string01ca, null)
                .setNegativeButton(R.string.string0052, null).create();
        // Applied after create() so the styling sees the finished dialog.
        DialogStyler.apply(dialog);
    }

    public final InputDialogBase selectAllText() {
        inputView.selectAll();
        return this;
    }

    public final String getInputText() {
        return inputView.getText().toString();
    }

    public abstract void onConfirm();

    /**
     * Does not dismiss; whether the dialog closes is left to onConfirm.
     */
    @Override
    public void onClick(View v) {
        this.onConfirm();
    }
}
