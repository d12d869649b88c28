/*
 * A base dialog with two spinners that list installed apps as "uid - name", plus two optional
 * checkboxes. Subclasses supply onConfirm and onCancelled. The constructor builds the view and
 * fills both spinners from one adapter. It preselects entries by name and keeps those starting
 * positions so subclasses can tell whether the user changed anything. Cancelling the dialog and
 * pressing the negative button both lead to onCancelled; the positive button leads to onConfirm.
 */
package unnamed;

import android.support.v7.app.AlertDialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import bin.emh.mt.pro.R;

import java.util.ArrayList;

public abstract class SpinnerChoiceDialog implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
    private final AlertDialog dialog;
    final CheckBox firstCheck;
    private final ArrayList<AppInfo> choices;
    final Spinner firstSpinner;
    final Spinner secondSpinner;
    final CheckBox secondCheck;
    /**
     * The starting spinner positions; subclasses compare them with the current positions to detect
     * a change.
     */
    final int firstSelection;
    final int secondSelection;
    /**
     * When false, both checkboxes are hidden, and SpinnerSelectionDialog ignores them when judging
     * a change.
     */
    final boolean hasOptions;
    private final TextView titleView;

    public abstract void onCancelled();

    public abstract void onConfirm();

    /**
     * Searches by app name in list order and returns the first match; an unknown name falls back
     * to index 0, the same position a null name gets.
     */
    private int indexOf(String str) {
        int size = this.choices.size();
        for (int i = 0; i < size; i++) {
            if (this.choices.get(i).name.equals(str)) {
                return i;
            }
        }
        return 0;
    }

    public SpinnerChoiceDialog(ActivityHelper activityHelper, String str, String str2, boolean z) {
        this.hasOptions = z;
        View findViewById = activityHelper.findViewById(R.layout.layout0058);
        this.titleView = (TextView) findViewById.findViewById(R.id.id0197);
        this.firstSpinner = (Spinner) findViewById.findViewById(R.id.id0161);
        this.secondSpinner = (Spinner) findViewById.findViewById(R.id.id0162);
        this.firstCheck = (CheckBox) findViewById.findViewById(R.id.notification_action);
        this.secondCheck = (CheckBox) findViewById.findViewById(R.id.abc_tooltip);
        if (!z) {
            // 8 is View.GONE, so the hidden rows take no space in the layout.
            this.firstCheck.setVisibility(8);
            this.secondCheck.setVisibility(8);
        }
        this.dialog = activityHelper.newBuilder().setView(findViewById).setOnCancelListener(this).create();
        // Spinner position i maps to choices index i, and every getter below relies on that.
        this.choices = AppUidList.listInstalledApps(true);
        String[] strArr = new String[this.choices.size()];
        for (int i = 0; i < strArr.length; i++) {
            AppInfo appInfo = this.choices.get(i);
            strArr[i] = appInfo.uid + " - " + appInfo.name;
        }
        // Both spinners share this adapter, so they show the same list in the same order.
        ArrayAdapter arrayAdapter = new ArrayAdapter(activityHelper.main, R.layout.layout00bc, strArr);
        this.firstSpinner.setAdapter(arrayAdapter);
        this.secondSpinner.setAdapter(arrayAdapter);
        if (str == null) {
            this.firstSelection = 0;
            this.firstSpinner.setSelection(0);
        } else {
            this.firstSelection = indexOf(str);
            this.firstSpinner.setSelection(this.firstSelection);
        }
        if (str2 == null) {
            this.secondSelection = 0;
            this.secondSpinner.setSelection(0);
        } else {
            this.secondSelection = indexOf(str2);
            this.secondSpinner.setSelection(this.secondSelection);
        }
        // -1 and -2 are the positive and negative buttons, and both route to onClick.
        this.dialog.setButton(-1, activityHelper.getStringById(R.string.string01ca), this);
        this.dialog.setButton(-2, activityHelper.getStringById(R.string.string0052), this);
    }

    public SpinnerChoiceDialog(ActivityHelper activityHelper, boolean z) {
        this(activityHelper, null, null, z);
    }

    public final String getFirstValue() {
        // With an empty app list the selected position is -1, and get throws
        // IndexOutOfBoundsException.
        return this.choices.get(this.firstSpinner.getSelectedItemPosition()).name;
    }

    public final String getSecondValue() {
        return this.choices.get(this.secondSpinner.getSelectedItemPosition()).name;
    }

    public final SpinnerChoiceDialog showDialog() {
        this.dialog.show();
        // Runs after show, because the dialog's views exist only once it has been shown.
        DialogHelper2.stripMessagePadding(this.dialog);
        return this;
    }

    public final SpinnerChoiceDialog setTitle(String str) {
        this.titleView.setText(str);
        return this;
    }

    public final int getFirstId() {
        return this.choices.get(this.firstSpinner.getSelectedItemPosition()).uid;
    }

    public final int getSecondId() {
        return this.choices.get(this.secondSpinner.getSelectedItemPosition()).uid;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialog) {
        onCancelled();
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // Any button other than positive counts as cancel.
        if (which == -1) {
            onConfirm();
        } else {
            onCancelled();
        }
    }
}
