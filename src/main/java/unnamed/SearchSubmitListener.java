/*
 * Handles the search dialog's submit. It reads the chosen type and the text, saves the type,
 * records the input and parses a decimal or hex value when the type needs one. It then dismisses
 * the dialog and starts a background search when the text is not empty.
 */
package unnamed;

import android.view.View;
import android.widget.RadioButton;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;
import bin.mt.ui.RecordEditText;

/**
 * Validates the search field for the chosen type and starts a ResourceSearchTask. The dialog is
 * dismissed only once validation passes.
 */
final class SearchSubmitListener implements View.OnClickListener {
    private final ProgressSearchTask dialog;
    private final RadioButton radioAll;
    private final RadioButton radioNumber;
    private final RadioButton radioSize;
    private final RecordEditText input;
    private final ActivityHelper activity;

    SearchSubmitListener(ProgressSearchTask dialog, RadioButton radioNumber, RadioButton radioSize, RecordEditText input, ActivityHelper activity, RadioButton radioAll) {
        this.dialog = dialog;
        this.radioAll = radioAll;
        this.radioNumber = radioNumber;
        this.radioSize = radioSize;
        this.input = input;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Stays 0 for the all type, so search gets 0 as its value.
        int hex = 0;
        // Type codes 1 = number, 2 = size, 0 = all. ProgressSearchTask reads back this same mapping
        // from "axml_search_type".
        int inputType = radioNumber.isChecked() ? 1 : radioSize.isChecked() ? 2 : 0;
        String string = input.editText.getText().toString();
        // Saved and recorded before validation, so even rejected input is remembered.
        App.settings.edit().putInt("axml_search_type", inputType).apply();
        input.recordInput();
        switch (inputType) {
            case 1:
                String trim = string.trim();
                // The check runs on the raw text but the parse runs on the trimmed text; a value
                // that passes the check yet overflows int makes parseInt throw and gets the same
                // rejection.
                if (AttrValueParser.isIntegerString(string)) {
                    try {
                        hex = Integer.parseInt(trim);
                        break;
                    } catch (NumberFormatException e) {
                        // Every rejection calls activity.setPage with the same string resource and
                        // returns, leaving the dialog open.
                        activity.setPage(R.string.string0331);
                        return;
                    }
                }
                activity.setPage(R.string.string0331);
                return;
            case 2:
                // Checked on the trimmed text, but parseHex receives the untrimmed string.
                if (AttrValueParser.isHexDigits(string.trim())) {
                    hex = AttrValueParser.parseHex(string);
                    break;
                }
                activity.setPage(R.string.string0331);
                return;
            default:
                break;
        }
        dialog.dialog.dismiss();
        // Empty text for the all type closes the dialog without searching.
        if (string.length() > 0) {
            new ResourceSearchTask(dialog, activity, string, hex, radioAll).execute();
        }
    }
}
