package unnamed;

import android.content.DialogInterface;

import bin.emh.mt.pro.R;
import bin.mt.plus.Main;

import java.io.File;
import java.util.List;

/**
 * Deletes the entries selected in a zip archive page: after the user confirms, the archive is
 * written anew without them (folders go with everything below them) and replaces the old file,
 * which is kept as a backup when the settings ask for it.
 */
public final class ZipExtractTask {
    public final FileBrowserFragment owner;

    public ZipExtractTask(FileBrowserFragment owner) {
        this.owner = owner;
    }

    /** Asks for confirmation, then deletes. */
    public final void showExtractDialog() {
        final List<ParentDirectoryEntry> selected = owner.getSelectedItems();
        owner.host.newBuilder()
                .setTitle(R.string.string0184)
                .setMessage(owner.getItemSummary(R.string.string0184))
                .setPositiveButton(R.string.string01ca, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rewrite(owner, R.string.string0184, new ArchiveListener() {
                            @Override
                            public ArchiveEntry onEntry(ArchiveEntry entry, int index, int total) {
                                for (ParentDirectoryEntry item : selected) {
                                    if (item.isParentEntry()) continue;
                                    String name = item.sourceEntry.getName();
                                    if (entry.getName().equals(name) || (item.isDirectory() && entry.getName().startsWith(name))) {
                                        return null;
                                    }
                                }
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
                })
                .setNegativeButton(R.string.string0052, null)
                .show();
    }

    /**
     * Writes the page's archive anew on a worker thread, keeping the entries the listener
     * returns, moves the new file over the old one and reopens the page.
     */
    static void rewrite(final FileBrowserFragment page, int titleRes, final ArchiveListener filter) {
        final LoadingDialog loading = page.host.createPage(titleRes).show();
        page.setSelectionMode(false);
        new Thread() {
            @Override
            public void run() {
                Throwable error = null;
                ArchiveIndex index = page.source;
                try {
                    ZipArchiveWriter writer = index.openWriter();
                    try {
                        index.extract(filter);
                    } finally {
                        writer.close();
                    }
                    FileUtils3.createBackup(page.path);
                    if (!FileUtils3.move(index.outputFile.getPath(), page.path)) {
                        throw new java.io.IOException("Cannot replace " + page.path);
                    }
                } catch (Throwable t) {
                    error = t;
                    if (index.outputFile != null) index.outputFile.delete();
                }
                final Throwable failure = error;
                Main.postToUi(new Runnable() {
                    @Override
                    public void run() {
                        loading.dismissSafely();
                        if (failure != null) page.host.showError(failure);
                        page.onBack();
                    }
                });
            }
        }.start();
    }
}
