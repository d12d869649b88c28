/*
 * Writes a file that was edited outside a zip archive page back into that archive. confirmAction
 * asks first. On OK it hands off to saveBack, which works on a background thread: it rebuilds the
 * archive into index.outputFile by copying every entry except the replaced one and then adding the
 * file under the old name. It then backs up the archive path and moves the new archive over it.
 * The temporary file is deleted whichever button is pressed, and only the OK path ends with
 * page.onBack on the UI thread.
 */
package unnamed;

import android.content.DialogInterface;

import bin.emh.mt.pro.R;
import bin.mt.plus.Main;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Saving a file that was opened from a zip archive page and changed back into the archive.
 */
public final class FileActions {
    private FileActions() {
    }

    /**
     * Asks with the given message; on OK the archive is written anew with the changed file in
     * place of the entry, and the page is reopened. Either way the temporary file is deleted.
     */
    public static void confirmAction(final FileBrowserFragment page, final ParentDirectoryEntry entry, final File file, String message) {
        page.host.newBuilder()
                .setTitle(R.string.string0134)
                .setMessage(message)
                .setPositiveButton(R.string.string01ca, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The temp file is left in place here; saveBack deletes it once the
                        // archive is written or has failed.
                        saveBack(page, entry, file);
                    }
                })
                .setNegativeButton(R.string.string0052, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining discards the edited copy and leaves the archive untouched.
                        file.delete();
                    }
                })
                .show();
    }

    /**
     * Expects page.source to be the open archive index and entry.sourceEntry to name the entry
     * being replaced; file holds the new contents and is deleted at the end.
     */
    static void saveBack(final FileBrowserFragment page, final ParentDirectoryEntry entry, final File file) {
        final LoadingDialog loading = page.host.createPage(R.string.string0134).show();
        // Rebuilding the archive is file I/O, so it runs off the UI thread and only the last step
        // is posted back.
        new Thread() {
            @Override
            public void run() {
                Throwable error = null;
                ArchiveIndex index = page.source;
                final String name = entry.sourceEntry.getName();
                try {
                    ZipArchiveWriter writer = index.openWriter();
                    try {
                        index.extract(new ArchiveListener() {
                            @Override
                            public ArchiveEntry onEntry(ArchiveEntry e, int i, int total) {
                                // Returning null for the entry named like the edited file keeps
                                // the old copy out of the new archive; every other entry passes
                                // through as it is.
                                return e.getName().equals(name) ? null : e;
                            }

                            @Override
                            public void onProgress(long done, long total) {
                            }

                            @Override
                            public void onEntryDone(ArchiveEntry e) {
                            }

                            @Override
                            public boolean isCancelled() {
                                return false;
                            }
                        });
                        InputStream in = new FileInputStream(file);
                        try {
                            // The file goes in under the original entry name, so the archive's
                            // layout stays the same.
                            index.writeEntry(in, file.length(), 0, name, new ProgressCallback3() {
                                @Override
                                public void onProgress(long done, long total) {
                                }

                                @Override
                                public boolean isCancelled() {
                                    return false;
                                }
                            });
                        } finally {
                            in.close();
                        }
                    } finally {
                        // The writer is closed before the move so the output archive is complete
                        // when it replaces the original.
                        writer.close();
                    }
                    // The backup is taken before the move, while page.path still holds the old
                    // archive.
                    FileUtils3.createBackup(page.path);
                    if (!FileUtils3.move(index.outputFile.getPath(), page.path)) {
                        throw new java.io.IOException("Cannot replace " + page.path);
                    }
                } catch (Throwable t) {
                    error = t;
                    // A half-written output archive is removed so it is not left behind.
                    if (index.outputFile != null) index.outputFile.delete();
                }
                // Reached on success and failure alike, so the temp file never outlives the save.
                file.delete();
                final Throwable failure = error;
                // Dismissing the dialog, showing the error and going back touch views, so they run
                // on the UI thread.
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
