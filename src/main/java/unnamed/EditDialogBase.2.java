/*
 * Base for a non-cancelable edit dialog with a title, a text field and two spinners filled from
 * string arrays. The constructor builds and shows the dialog at once. Its positive and neutral
 * buttons both send clicks to this object, whose onClick methods are empty here and can be
 * overridden. getText reads the field, and hideSpinnerRow hides the container of the first
 * spinner.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import bin.emh.mt.pro.R;

public abstract class EditDialogBase implements DialogInterface.OnClickListener, View.OnClickListener {
    final AppDialog dialog;
    final TextView titleView;
    final EditText input;
    final Spinner firstSpinner;
    final Spinner secondSpinner;

    public EditDialogBase(ActivityHelper helper, String text) {
        // Default form: the field is read-only and the title is string017a.
        this(helper, text, true, R.string.string017a);
    }

    public EditDialogBase(ActivityHelper helper, String text, boolean notDir, int titleId) {
        View view = helper.findViewById(R.layout.layout0080);
        titleView = view.findViewById(R.id.id0197);
        titleView.setText(titleId);
        input = view.findViewById(R.id.id006f);
        input.setText(text);
        // When notDir is false, row id01a7 is hidden and the field stays editable. When it is
        // true, the row stays visible and removing the key listener stops typed input.
        if (!notDir) {
            view.findViewById(R.id.id01a7).setVisibility(View.GONE);
        } else {
            input.setKeyListener(null);
        }
        firstSpinner = view.findViewById(R.id.id0161);
        secondSpinner = view.findViewById(R.id.id0162);
        String[] firstList = helper.main.getResources().getStringArray(R.array.array0014);
        String[] secondList = helper.main.getResources().getStringArray(R.array.array0011);
        firstSpinner.setAdapter(new ArrayAdapter<>(helper.main, R.layout.layout00bc, firstList));
        secondSpinner.setAdapter(new ArrayAdapter<>(helper.main, R.layout.layout00bc, secondList));
        // text must not be null, since toLowerCase is called on it. A name ending in .apk in any
        // case, such as App.APK, selects index 6; anything else selects index 2.
        firstSpinner.setSelection(text.toLowerCase().endsWith(".apk") ? 6 : 2);
        // The dialog is already on screen when a subclass constructor resumes after this call.
        dialog = helper.newBuilder().setView(view).setNotCancelable().setPositiveButton(R.string.string01ca, this).setNeutralButton(R.string.string0063, this).show();
    }

    public final void hideSpinnerRow() {
        ((View) firstSpinner.getParent()).setVisibility(View.GONE);
    }

    protected final String getText() {
        return input.getText().toString();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    @Override
    public void onClick(View v) {

    }
}
