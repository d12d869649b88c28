/*
 * Base for alert dialogs that show a message above a column of text inputs. The constructor
 * inflates the content and builds an AlertDialog with positive and negative buttons, addInputs()
 * adds one TextInputLayout per hint string, and subclasses supply validate(). Button listeners are
 * attached on the first show(), because AlertDialog buttons exist only after the dialog is shown.
 * From then on, the positive button dismisses only when validate() returns true, and the negative
 * button always dismisses.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.plus.BaseActivity;

import java.util.ArrayList;

public abstract class InputDialogBuilder {

    private final LinearLayout container;
    private final TextView messageView;

    final AlertDialog alertDialog;
    /**
     * EditTexts in the order addInputs() created them, parallel to inputLayouts;
     * getEditText(index) throws IndexOutOfBoundsException for an index outside that range.
     */
    final ArrayList<EditText> editTexts = new ArrayList<>();
    private final ArrayList<TextInputLayout> inputLayouts = new ArrayList<>();

    final BaseActivity activity;

    public InputDialogBuilder(BaseActivity activity) {
        this.activity = activity;
        View parent = activity.inflate(R.layout.layout0065);
        container = (LinearLayout) parent.findViewById(R.id.id00b1);
        messageView = (TextView) parent.findViewById(R.id.id0197);
        // The null button listeners only make the buttons appear. show() replaces them on the
        // button views themselves, so a positive click no longer dismisses by default.
        alertDialog = new AlertDialog.Builder(activity)
                .setView(parent)
                .setPositiveButton(R.string.string01ca, null)
                .setNegativeButton(R.string.string0052, null)
                .create();
    }

    public final EditText getEditText(int index) {
        return editTexts.get(index);
    }

    public final InputDialogBuilder setMessage(int message) {
        messageView.setText(message);
        return this;
    }

    /**
     * Each hint is a string resource id and produces one inflated TextInputLayout, appended to the
     * container and to both lists in argument order.
     */
    public final InputDialogBuilder addInputs(int... hints) {
        for (int h : hints) {
            TextInputLayout layout = (TextInputLayout) LayoutInflater.from(activity).inflate(R.layout.layout0066, container, false);
            container.addView(layout);
            inputLayouts.add(layout);
            EditText editText = layout.mEditText;
            editTexts.add(editText);
            layout.o(activity.getString(h));
        }
        return this;
    }

    public abstract boolean validate();

    public final TextInputLayout getLastInputLayout() {
        return inputLayouts.get(3);
    }

    public final InputDialogBuilder show() {
        alertDialog.show();
        // firstShow ensures the listeners are attached only once, even when show() is called again
        // on the same builder.
        if (firstShow) {
            firstShow = false;
            alertDialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(new ConfirmClickListener4(this));
            alertDialog.getButton(Dialog.BUTTON_NEGATIVE).setOnClickListener(new DismissClickListener(this));
        }
        return this;
    }

    private boolean firstShow = true;

    /**
     * Throws until show() has run once, since the listeners and the button lookup depend on the
     * dialog having been shown.
     */
    public final Button getPositiveButton() {
        if (firstShow)
            throw new NullPointerException("Please call show la least once");
        return alertDialog.getButton(Dialog.BUTTON_POSITIVE);
    }

    final Handler handler = new InputDialogHandler(this);
}
