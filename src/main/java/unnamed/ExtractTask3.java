/*
 * Two steps: showExtractDialog collects a new name, then rename works out the new path and asks
 * ZipExtractTask.rewrite to write the archive again. The listener passed to rewrite renames
 * matching entries as each one passes through onEntry. Its progress and cancel hooks do nothing,
 * so the rename cannot be stopped through them.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import bin.emh.mt.pro.R;

/**
 * Renames one item of a zip archive page: asks for the new name, then writes the archive anew
 * with the entry (for a folder, every entry below it) under the new name.
 */
public final class ExtractTask3 {
    public final FileBrowserFragment host;
    public final ParentDirectoryEntry item;

    public ExtractTask3(FileBrowserFragment host, ParentDirectoryEntry item) {
        this.host = host;
        this.item = item;
    }

    /** Shows the name input; an unchanged or empty name does nothing. */
    public final void showExtractDialog() {
        final EditText input = new EditText(host.host.main);
        input.setSingleLine(true);
        input.setText(item.name);
        input.selectAll();
        host.host.newBuilder()
                .setTitle(R.string.string019a)
                .setView(input)
                .setPositiveButton(R.string.string01ca, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String newName = input.getText().toString().trim();
                        // A name with a slash is refused, since it would move the entry into
                        // another folder.
                        if (newName.length() == 0 || newName.equals(item.name) || newName.contains("/")) return;
                        rename(newName);
                    }
                })
                .setNegativeButton(R.string.string0052, null)
                .show();
    }

    final void rename(String newName) {
        // The entry's full path in the archive; a folder path ends with "/".
        final String oldPath = item.sourceEntry.getName();
        final boolean tree = item.isDirectory();
        // A folder's trailing slash is dropped so that lastIndexOf finds the slash before the
        // folder's own name.
        String base = tree ? oldPath.substring(0, oldPath.length() - 1) : oldPath;
        int slash = base.lastIndexOf('/');
        // Example: folder "res/values/" renamed to "v2" gives base "res/values", slash 3 and
        // newPath "res/v2/"; a root file "a.txt" renamed to "b.txt" has slash -1 and gives
        // "b.txt".
        final String newPath = (slash < 0 ? "" : base.substring(0, slash + 1)) + newName + (tree ? "/" : "");
        ZipExtractTask.rewrite(host, R.string.string019a, new ArchiveListener() {
            @Override
            public ArchiveEntry onEntry(ArchiveEntry entry, int index, int total) {
                // Because oldPath ends with "/", a folder rename matches the folder and everything
                // in it but not a sibling such as "res/values-en/".
                if (tree ? entry.getName().startsWith(oldPath) : entry.getName().equals(oldPath)) {
                    // The part after oldPath is kept, so "res/values/strings.xml" becomes
                    // "res/v2/strings.xml"; for the folder itself or a file that part is empty.
                    entry.setName(newPath + entry.getName().substring(oldPath.length()));
                }
                // Every entry is returned, renamed or not, so none is dropped from the new
                // archive.
                return entry;
            }

            @Override
            public void onProgress(long done, long total) {
            }

            @Override
            public void onEntryDone(ArchiveEntry entry) {
            }

            @Override
            public boolean isCancelled() {
                return false;
            }
        });
    }
}
