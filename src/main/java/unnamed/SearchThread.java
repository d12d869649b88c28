/*
 * Background worker that applies the owner and group chosen in ownerPanel to each entry of
 * owner.entries. Links and entries that already match both are skipped. Each attempt posts message
 * 0 with the entry name. On success the entry is updated and, when allowed, its children are
 * changed through applyToChildren; on failure the name and a newline go to failedPaths. Message 1
 * with onFinish is sent last.
 */
package unnamed;

import android.content.DialogInterface;

final class SearchThread extends Thread {
    final ScanController owner;
    final boolean recursive;
    final boolean followLinks;
    final DialogInterface.OnDismissListener onFinish;

    SearchThread(ScanController owner, boolean recursive, boolean followLinks, DialogInterface.OnDismissListener onFinish) {
        super();
        this.owner = owner;
        this.recursive = recursive;
        this.followLinks = followLinks;
        this.onFinish = onFinish;
    }

    @Override
    public final void run() {
        String allowedOwner = owner.ownerPanel.getOwnerName();
        String allowedGroup = owner.ownerPanel.getGroupName();
        // The uid and gid values are kept in type and allowedBits and passed in that order to
        // changeOwner and applyToChildren.
        int type = owner.ownerPanel.getUid();
        int allowedBits = owner.ownerPanel.getGid();

        for (FileEntry2 e : owner.entries) {
            // An entry whose owner matches but whose group differs is still changed, since either
            // mismatch qualifies.
            if (!e.isLink() && (!allowedOwner.equals(e.owner) || !allowedGroup.equals(e.group))) {
                owner.handler.sendMessage(owner.handler.obtainMessage(0, e.name));
                String originPath = e.getFullPath();
                if (PathUtils.changeOwner(originPath, type, allowedBits)) {
                    e.setOwner(allowedOwner, allowedGroup);
                    // Only non-link directories are descended into, and only when recursive or
                    // followLinks is set; children use the path plus "/" as prefix along with the
                    // parent path's length.
                    if (e.isDirectory() && !e.isLink() && (recursive || followLinks)) {
                        String prefix = originPath + "/";
                        owner.applyToChildren(prefix, type, allowedBits, e.parentPath.length(), recursive, followLinks);
                    }
                } else owner.failedPaths.append(e.name).append('\n');
            }
        }
        // Sent even when entries is empty, so the handler always closes the progress dialog and
        // reaches onFinish.
        owner.handler.sendMessage(owner.handler.obtainMessage(1, onFinish));
    }
}
