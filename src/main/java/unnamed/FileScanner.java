/*
 * Holds the state of a directory scan started from a confirmation dialog. showDialog shows a
 * message built from fileInfo's current path. scanDirectory walks a tree through the activity's
 * file provider, adding one MergeEntry per file or folder to entries and signalling the handler as
 * each directory finishes. lastSegment extracts the final name from a path.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;

import bin.emh.mt.pro.R;

import lombok.val;

@SuppressLint("HandlerLeak")
public final class FileScanner {
    final ScanLock lock = new ScanLock();
    final Handler handler = new ScanHandler(this);
    ScanSession session;
    public final FileBrowserPage resources;
    public final FileBrowserPage fileInfo;
    EntryGroup entries;
    FileOpListener listener = new ScanOpListener(this);
    FileCopier pendingTask = null;
    long startTime;
    long totalBytes;

    public FileScanner(FileBrowserPage resources, FileBrowserPage fileInfo) {
        this.resources = resources;
        this.fileInfo = fileInfo;
    }

    /**
     * Expects a path ending in '/', and drops that slash: "/a/b/" gives "b" and "b/" gives "b". A
     * path of one character or less is returned unchanged.
     */
    public static String lastSegment(String path) {
        if (path.length() <= 1) return path;
        int pos = path.lastIndexOf('/', path.length() - 2);
        if (pos != -1) return path.substring(pos + 1, path.length() - 1);
        else return path.substring(0, path.length() - 1);
    }

    public final void showDialog() {
        String message = resources.getStringById(R.string.string0180, fileInfo.currentPath);
        resources.activity.dialogBuilder()
                .setTitle(R.string.string0180)
                .setMessage(message)
                .setPositiveButton(R.string.string01ca, new ConfirmClickListener(this))
                .setNegativeButton(R.string.string0052, null)
                .show();
    }

    final void scanDirectory(String sourceRoot, String path) {
        // This is checked on every call, so cancelling stops the recursion at the next directory
        // visited.
        if (session.cancelled) return;
        val files = FileUtils3.listDetailed(resources.activity.fileProvider, sourceRoot + path, true, true);
        for (val file : files) {
            val entry = new MergeEntry(path + file.name, file.isDirectory, file.size, 0L);
            entries.addEntry(entry);
            if (file.isDirectory) scanDirectory(sourceRoot, path + file.name + '/');
        }
        // Message 0 is sent once per directory, after all of its subdirectories, so the deepest
        // directories report first.
        handler.sendEmptyMessage(0);
    }
}
