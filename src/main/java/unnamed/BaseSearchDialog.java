/*
 * Builds a search dialog for byte, hex or decimal patterns and leaves the search and cancel
 * actions to subclasses. The constructor inflates the layout and gives one shared
 * RadioClickListener to the three pattern-type radios. It checks one radio from the stored
 * "dex_search_type_constant" setting. It then attaches a SearchConfirmListener to the positive
 * button. The dialog is only created here; showResult sets its title and shows it.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;
import bin.mt.plus.BaseActivity;
import bin.mt.ui.RecordEditText;

public abstract class BaseSearchDialog {

    /**
     * Package-visible flags set by the constructor from the stored search type; both listeners
     * receive this dialog, so they can read them.
     */
    boolean isHex = false, isDecimal = false;
    private final TextView titleView;
    private final AlertDialog dialog;

    /**
     * Returns false for an empty string and true only if every char is ASCII 0-9, so "123" gives
     * true and "12a" gives false.
     */
    static boolean isDecimalString(String str) {
        if (str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch < '0' || ch > '9') {
                return false;
            }
        }
        return true;
    }

    public BaseSearchDialog(final BaseActivity activity) {
        View view = activity.inflate(R.layout.layout004f);
        RecordEditText input = view.findViewById(R.id.id006f);
        final RadioButton bytePatternRadio = view.findViewById(R.id.id00fb);
        final RadioButton hexPatternRadio = view.findViewById(R.id.id00fc);
        final RadioButton decimalPatternRadio = view.findViewById(R.id.id00fd);
        titleView = view.findViewById(R.id.id0197);
        // A single listener instance serves all three radios, and it holds the input field, so a
        // type change can act on the text.
        View.OnClickListener patternTypeClickListener = new RadioClickListener(this, bytePatternRadio, hexPatternRadio, decimalPatternRadio, input);
        bytePatternRadio.setOnClickListener(patternTypeClickListener);
        hexPatternRadio.setOnClickListener(patternTypeClickListener);
        decimalPatternRadio.setOnClickListener(patternTypeClickListener);
        // A stored 1 checks the second radio and sets isDecimal, and a stored 2 checks the third
        // radio and sets isHex; any other value, including the default 0, checks the first radio
        // and leaves both flags false.
        switch (App.settings.getInt("dex_search_type_constant", 0)) {
            default:
                bytePatternRadio.setChecked(true);
                break;
            case 1:
                hexPatternRadio.setChecked(true);
                isDecimal = true;
                break;
            case 2:
                decimalPatternRadio.setChecked(true);
                isHex = true;
                break;
        }
        // The confirm listener gets the radios, the input and the activity, so at click time it
        // can read the chosen type and text and then call back into this dialog.
        DialogInterface.OnClickListener okButtonClickListener = new SearchConfirmListener(this, hexPatternRadio, decimalPatternRadio, input, activity, bytePatternRadio);
        // The negative button has a null listener, so it only dismisses the dialog and never calls
        // onCancel here.
        dialog = new AlertDialog.Builder(activity).setView(view)
                .setPositiveButton(R.string.string01ca, okButtonClickListener)
                .setNegativeButton(R.string.string0052, null).create();
    }

    /**
     * Returns false for an empty string and true only if every char is 0-9, A-F or a-f, so "1aF"
     * gives true and "1g" gives false.
     */
    static boolean isHexString(String str) {
        if (str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (!(ch >= '0' && ch <= '9' || ch >= 'A' && ch <= 'F' || ch >= 'a' && ch <= 'f')) {
                return false;
            }
        }
        return true;
    }

    protected abstract void onCancel();

    protected abstract void onSearch(String pattern, String repl, boolean multiLine);

    /**
     * Picks one of two title strings from the flag and then shows the same dialog instance, so
     * repeated calls reuse the same view and input.
     */
    public final void showResult(boolean result) {
        titleView.setText(result ? R.string.string0270 : R.string.string0264);
        dialog.show();
    }
}
