package unnamed;

import android.app.Activity;

/**
 * Open-with choices for an entry of a zip archive page: each one extracts the entry first
 * (ItemPropertiesDialog) and then opens, hands on or shows the options for the temp file. The
 * RAR page's counterpart is SaveActionListener.
 */
public final class EntryOpenListener implements FileActionsTarget {
    final FileBrowserFragment owner;
    final ParentDirectoryEntry entry;

    public EntryOpenListener(FileBrowserFragment owner, ParentDirectoryEntry entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public final SelectableFileList getOwner() {
        return owner;
    }

    @Override
    public final void close() {
        ItemPropertiesDialog.show(owner, entry, null);
    }

    @Override
    public final void pickFile(FileCallback callback) {
        ItemPropertiesDialog.show(owner, entry, callback);
    }

    @Override
    public final void openWith(Class<? extends Activity> activityClass) {
        ItemPropertiesDialog.show(owner, entry, new FileOpenCallback2(owner, activityClass));
    }
}
