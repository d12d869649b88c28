/*
 * Shared singleton dialog listener that clears the custom symbols on any button click, whichever
 * button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import bin.mt.preference.CustomSymbolPreference;

public final class ResetSymbolClickListener implements DialogInterface.OnClickListener {
    public static final DialogInterface.OnClickListener INSTANCE = new ResetSymbolClickListener();

    private ResetSymbolClickListener() {}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CustomSymbolPreference.clearCustomSymbols();
    }
}
