/*
 * When the dialog is dismissed in any way, this passes the stored tag string to the owner's
 * openUrl.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    private final ActivityHelper owner;
    private final String tag;

    DialogDismissListener(ActivityHelper activity, String tag) {
        this.owner = activity;
        this.tag = tag;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        owner.openUrl(tag);
    }
}
