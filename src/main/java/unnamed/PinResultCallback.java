/*
 * Handles the result of the remote verification started by PinSetupPanel's submit button. It first
 * closes the progress dialog and re-enables the button for any nonzero result. Then it maps result
 * codes to UI: 0 focuses the PIN field and shows a message; 2030, 2031 and -1 each show their own
 * toast; 2034 dismisses the panel's dialog and shows a message; any other code shows a generic
 * toast.
 */
package unnamed;

import android.view.View;

import bin.emh.mt.pro.R;

final class PinResultCallback implements ResultListener {
    private final PinSetupPanel owner;
    private final LoadingDialog progress;

    private final View button;

    PinResultCallback(PinSetupPanel panel, LoadingDialog loading, View clicked) {
        owner = panel;
        progress = loading;
        button = clicked;
    }

    @Override
    public final void onResult(int result) {
        progress.close();
        // Example: result 2030 enables the button again so the user can retry, while result 0
        // leaves it disabled and moves focus to the PIN field.
        button.setEnabled(result != 0);

        switch (result) {
            case 0: {
                owner.pinLayout.mEditText.requestFocus();
                owner.activity.showMessage(R.string.string0134, R.string.string0324);
                break;
            }
            case 2030: {
                owner.activity.showToast(R.string.string0325);
                break;
            }
            case 2031: {
                owner.activity.showToast(R.string.string0322);
                break;
            }
            case 2034: {
                owner.dialog.dismiss();
                owner.activity.showMessage(R.string.string00ae,
                        R.string.string0326);
                break;
            }
            case -1: {
                owner.activity.showToast(R.string.string0075);
                break;
            }
            default: {
                owner.activity.showToast(R.string.string0323);
                break;
            }
        }
    }
}
