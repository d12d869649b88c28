/*
 * Handles the dialog's negative button: it sets the policy's confirmed flag and clears busy, which
 * lets TransferPolicy.show stop waiting.
 */
package unnamed;

import android.content.DialogInterface;

final class OkClickListener implements DialogInterface.OnClickListener {
    private final TransferPolicy owner;

    OkClickListener(TransferPolicy policy) {
        owner = policy;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TransferPolicy policy = owner;
        policy.confirmed = true;
        policy.busy = false;
    }
}
