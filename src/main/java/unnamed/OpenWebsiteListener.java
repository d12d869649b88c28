/*
 * Dialog button handler that asks the account panel's host to open a fixed download address,
 * whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

final class OpenWebsiteListener implements DialogInterface.OnClickListener {
    private final AccountPanel owner;

    OpenWebsiteListener(AccountPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.host.openUrl("http://downloads.example/");
    }
}
