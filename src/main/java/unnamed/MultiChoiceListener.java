/*
 * Copies each check or uncheck in the flags dialog into the shared boolean array that the confirm
 * listener reads afterwards.
 */
package unnamed;

import android.content.DialogInterface;

final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    private final boolean[] checkedState;

    MultiChoiceListener(boolean[] checkedState) {
        this.checkedState = checkedState;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        checkedState[which] = isChecked;
    }
}
