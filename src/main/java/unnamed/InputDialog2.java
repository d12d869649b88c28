/*
 * Base for a three-field text dialog: the constructor builds an AlertDialog from a layout holding
 * three EditText fields and gives it a positive and a negative button. show() displays the dialog,
 * rebinds the positive button so that it calls the subclass's onConfirm(), and 200 ms later
 * focuses the first field and opens the soft keyboard. Subclasses read the fields through the
 * getters.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import bin.emh.mt.pro.R;

public abstract class InputDialog2 implements DialogInterface.OnClickListener, View.OnClickListener {

    final ActivityHelper activity;

    final EditText firstInput;
    final EditText secondInput;
    final EditText thirdInput;

    public final AlertDialog dialog;

    public InputDialog2(ActivityHelper activityHelper) {
        activity = activityHelper;

        View view = activity.findViewById(R.layout.layout005c);
        firstInput = (EditText) view.findViewById(R.id.id006f);
        secondInput = (EditText) view.findViewById(R.id.id0070);
        thirdInput = (EditText) view.findViewById(R.id.id0071);

        dialog = activity.newBuilder().setView(view).create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getStringById(R.string.string0203), this);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getStringById(R.string.string0052), this);
    }

    public abstract void onConfirm();

    public final String getFirstText() {
        return firstInput.getText().toString();
    }

    @SuppressLint("HandlerLeak")
    public final InputDialog2 show() {
        Handler handler = new FocusHandler2(this);
        dialog.show();
        // The positive button is rebound so the dialog stays open until the subclass decides
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(this);
        // The delay lets the dialog window appear before FocusHandler2 requests focus; the message
        // content is ignored.
        handler.sendEmptyMessageDelayed(0, 200);
        return this;
    }

    public final String getSecondText() {
        return secondInput.getText().toString();
    }

    /**
     * Both buttons route here, but the body is empty, so button taps add no behaviour of their
     * own.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }

    @Override
    public void onClick(View view) {
        onConfirm();
    }

    public final String getThirdText() {
        return thirdInput.getText().toString();
    }
}
