/*
 * When the dialog it is attached to is dismissed, opens a fresh LoginDialog with the owning
 * PinSetupPanel's host and activity.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
    private final PinSetupPanel owner;

    DismissListener(PinSetupPanel panel) {
        owner = panel;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        new LoginDialog(owner.host, owner.activity);
    }
}
