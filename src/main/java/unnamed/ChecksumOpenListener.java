/*
 * Dialog button listener that opens a ChecksumDialog for the captured entry's full path, using the
 * helper of the ItemInfoDialog's page; it ignores which button fired.
 */
package unnamed;

import android.content.DialogInterface;

public final class ChecksumOpenListener implements DialogInterface.OnClickListener {
    private final ItemInfoDialog owner;
    private final FileEntry2 entry;

    public ChecksumOpenListener(ItemInfoDialog owner, FileEntry2 entry) {
        this.owner = owner;
        this.entry = entry;
    }

    public final void onClick(DialogInterface dialog, int which) {
        new ChecksumDialog(owner.activity.helper, entry.getFullPath());
    }
}
