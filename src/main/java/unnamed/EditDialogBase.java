/*
 * Base for single-line text-entry dialogs. The constructor inflates the layout, wires button, key
 * and dismiss listeners and binds the input to a history key. Fluent setters then adjust title and
 * text, and showDialog displays the dialog, takes over the positive button and schedules keyboard
 * focus. Subclasses implement onConfirm, which runs when the positive button is pressed; the
 * dialog is not dismissed automatically then, so closing is up to the subclass. onCancel is an
 * optional hook.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.plus.BaseActivity;
import bin.mt.ui.RecordEditText;

public abstract class EditDialogBase implements DialogInterface.OnClickListener,
        DialogInterface.OnDismissListener, View.OnClickListener {
    final Context context;
    final TextView titleView;
    protected final RecordEditText inputView;
    protected final AlertDialog dialog;
    /**
     * A Handler built without a looper binds to the constructing thread's looper, so this object
     * must be created on a thread that has one, normally the UI thread.
     */
    final Handler handler = new DialogFocusHandler(this);
    public final LinearLayout contentView;

    public EditDialogBase(BaseActivity activity, String historyKey) {
        this(activity, historyKey, -1);
    }

    /**
     * neutralBtn is a string resource id for an optional third button; -1 leaves that button out.
     */
    public EditDialogBase(BaseActivity activity, String historyKey, int neutralBtn) {
        context = activity;
        contentView = (LinearLayout) activity.inflate(R.layout.layout006d);
        titleView = (TextView) contentView.findViewById(R.id.id0197);
        inputView = (RecordEditText) contentView.findViewById(R.id.id006f);
        // Not cancelable, so back does not close it by itself; DialogBackKeyListener handles back
        // instead. The positive button gets a null listener here because showDialog replaces its
        // click handler after show.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(contentView).setCancelable(false)
                .setPositiveButton(R.string.string01ca, null)
                .setNegativeButton(R.string.string0052, this);
        if (neutralBtn != -1) {
            builder.setNeutralButton(neutralBtn, this);
        }
        dialog = builder.create();
        dialog.setOnKeyListener(new DialogBackKeyListener(this));
        dialog.setOnDismissListener(this);
        inputView.bindKey(historyKey, null);
    }

    public void onCancel() {
    }

    public final EditDialogBase setTitleResId(int id) {
        titleView.setText(id);
        return this;
    }

    public final EditDialogBase setInputText(String text) {
        inputView.setText(text);
        return this;
    }

    public abstract void onConfirm();

    public final EditDialogBase selectAllText() {
        inputView.editText.selectAll();
        return this;
    }

    public final String getInputText() {
        return inputView.editText.getText().toString();
    }

    /**
     * Only the negative and neutral buttons route here. Since -2 is
     * DialogInterface.BUTTON_NEGATIVE, onCancel runs for the neutral button, while the negative
     * button just closes the dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != -2) {
            this.onCancel();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    /**
     * showDialog registers this on the positive button, so pressing it calls onConfirm in place of
     * AlertDialog's built-in click-and-dismiss handling.
     */
    @Override
    public void onClick(View v) {
        this.onConfirm();
    }

    public final EditDialogBase showDialog() {
        AlertDialog dlg = dialog;
        dlg.show();
        // getButton only returns the button after show(), so the listener swap must come after
        // that call.
        View btn = dlg.getButton(DialogInterface.BUTTON_POSITIVE);
        btn.setOnClickListener(this);
        // The 200 ms delay lets the window appear before focus is requested and the keyboard
        // shown.
        handler.sendEmptyMessageDelayed(0, 200L);
        return this;
    }
}
