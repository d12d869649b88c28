/*
 * Copies chosen entries of an archive page out to the folder of another pane. checkWritable runs
 * first on the main thread and shows a confirm dialog only when that folder can be written. The
 * confirm button calls extractTo, which takes the selection and then writes the matching archive
 * entries on a worker thread. When it finishes, the main thread closes the progress dialog, ends
 * selection mode and refreshes the target pane.
 */
package unnamed;

import android.content.DialogInterface;

import bin.emh.mt.pro.R;
import bin.mt.plus.Main;

import java.io.File;
import java.util.List;

/**
 * Extracts the items selected in an ArchivePage (a RAR archive) into the folder shown by the
 * other pane, after the user confirms.
 */
public final class CopyTask3 {
    /** Page whose selected items are extracted. */
    public final ArchivePage activity;
    /** Pane whose folder receives the files. */
    public final FileBrowserPage fileItem;

    public CopyTask3(ArchivePage page, FileBrowserPage target) {
        this.activity = page;
        this.fileItem = target;
    }

    /** Asks for confirmation if the target folder is writable, else tells the user it is not. */
    public final void checkWritable() {
        // The target folder is read once here, so the dialog and the extraction use the same
        // folder even if the pane moves on while the dialog is open.
        final File dest = new File(fileItem.currentPath);
        if (!FileUtils3.isWritable(dest)) {
            activity.host.main.showMessage(activity.host.getStringById(R.string.string033f, dest.getPath()));
            return;
        }
        activity.host.newBuilder()
                .setTitle(R.string.string018b)
                .setMessage(fileItem.currentPath)
                .setPositiveButton(R.string.string01ca, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        extractTo(dest);
                    }
                })
                .setNegativeButton(R.string.string0052, null)
                .show();
    }

    /**
     * Extracts on a worker thread. Folders are extracted with everything below them; paths are
     * made relative to the page's current folder.
     */
    final void extractTo(final File dest) {
        // The selection is read on the main thread before the worker starts, so the worker does
        // not read the page's selection while it may be changing.
        final List<FileListItem> selected = activity.getSelectedItems();
        final LoadingDialog loading = activity.host.createPage(R.string.string02cf).show();
        new Thread() {
            @Override
            public void run() {
                Throwable error = null;
                try {
                    ArchiveReader reader = activity.stream;
                    for (FileListItem item : selected) {
                        if (item.isParentEntry()) continue;
                        // Leading slashes are removed so the path can be compared with the entry
                        // names of the archive.
                        String base = item.getFullPath();
                        while (base.startsWith("/")) base = base.substring(1);
                        String folder = item.parentPath == null ? "" : item.parentPath;
                        while (folder.startsWith("/")) folder = folder.substring(1);
                        // cut drops the page's current folder and its slash from each entry name;
                        // with folder "a/b", entry "a/b/c.txt" is written as "c.txt" in dest, and
                        // at the archive root cut is 0.
                        int cut = folder.length() == 0 ? 0 : folder.length() + 1;
                        for (StreamEntry e : reader.entries) {
                            // Adding "/" keeps a folder "dir" from also matching the entries of a
                            // sibling folder such as "dir2".
                            boolean hit = item.isDirectory() ? e.name.equals(base) || e.name.startsWith(base + "/") : e.name.equals(base);
                            if (!hit) continue;
                            File out = new File(dest, e.name.substring(cut));
                            if (e.isDirectory()) {
                                out.mkdirs();
                            } else {
                                // The parent folders are created first, because a file entry can
                                // come before any entry for its folder.
                                out.getParentFile().mkdirs();
                                reader.copyEntry(e, out);
                            }
                        }
                        // The folder is created even when no entry matched it, so an empty
                        // selected folder still appears in dest.
                        if (item.isDirectory()) new File(dest, base.substring(cut)).mkdirs();
                    }
                } catch (Throwable t) {
                    // The first failure ends the loop, so later entries and items are not
                    // extracted.
                    error = t;
                }
                final Throwable failure = error;
                // The follow-up steps run even after a failure, so the progress dialog always
                // closes and the pane shows whatever was written before the error.
                Main.postToUi(new Runnable() {
                    @Override
                    public void run() {
                        loading.dismissSafely();
                        activity.setSelectionMode(false);
                        fileItem.onRefreshItems();
                        if (failure != null) activity.host.showError(failure);
                    }
                });
            }
        }.start();
    }
}
