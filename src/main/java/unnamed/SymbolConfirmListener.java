/*
 * Dialog listener that, on any button, hands its EditText to CustomSymbolPreference to save the
 * custom symbols.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import bin.mt.preference.CustomSymbolPreference;

public final class SymbolConfirmListener implements DialogInterface.OnClickListener {
    private final EditText editText;

    public SymbolConfirmListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CustomSymbolPreference.saveCustomSymbols(editText);
    }
}
