/*
 * Loads directory contents for a file browser page and handles making the parent directory
 * writable. startLoading shows a progress dialog before it starts a DirectoryLoadThread, so
 * progressDialog is already set when loadDirectory checks it for cancellation. loadDirectory walks
 * a tree depth-first and adds every entry to group under a path relative to page.basePath.
 */
package unnamed;

import android.os.Handler;

import bin.emh.mt.pro.R;
import bin.mt.plus.Main;

import java.io.File;

public final class DirectoryLoader {
    public final FileBrowserPage page;
    public final FileBrowserFragment fragment;
    int depth;
    int maxDepth;
    String pendingPath;
    String pendingName;
    String writablePath = null;
    EntryGroup group;
    ProgressDialogHelper2 progressDialog;
    String permissions = null;
    final Handler handler = new ProgressHandler7(this);
    long lastUpdate = 0;

    public DirectoryLoader(FileBrowserPage page, FileBrowserFragment fragment) {
        this.page = page;
        this.fragment = fragment;
    }

    // Shows a progress dialog and starts the background loading thread.
    static void startLoading(DirectoryLoader loader, int first, int second) {
        loader.progressDialog = new ProgressDialogHelper2(loader.page.activity).prepare().setMessage("..").show();
        new DirectoryLoadThread(loader, first, second).start();
    }

    /**
     * When the parent is writable a FileLinkTask is created at once; otherwise the parent's
     * permission string is read, and only a 9-character string leads to setting the directory to
     * 777 and checking again.
     */
    public final void loadParent() {
        File file = new File(this.fragment.path);
        File parentFile = file.getParentFile();
        if (FileUtils3.isWritable(parentFile)) {
            new FileLinkTask(this, this.fragment.activity, this.fragment.path);
            return;
        }
        String path = parentFile.getPath();
        this.permissions = PathUtils.readPermissions(path);
        // Temporarily opens the parent directory up; the old mode is restored if that did not make it writable.
        if (this.permissions.length() == 9) {
            // Converted before the change so the old mode can be passed back if the parent still
            // isn't writable.
            this.permissions = PathUtils.permissionsToOctal(this.permissions, false);
            PathUtils.renameFile(path, "777");
            if (parentFile.canWrite()) {
                // Records which path had its mode changed, while permissions keeps the old octal
                // mode.
                this.writablePath = path;
                new PathSelectListener(this, this.fragment.activity, this.fragment.path);
                return;
            }
            PathUtils.renameFile(path, this.permissions);
        }
        // Reached when the parent stays unwritable or its permission string is not 9 characters
        // long.
        this.page.activity.showToast(this.page.activity.getStringById(R.string.string033e, this.fragment.path));
    }

    /**
     * Cancellation is checked only on entry, so a cancel lets the current directory's loop finish
     * adding its entries but makes every later recursive call return at once. Example:
     * relativePath "a/" with a child directory "b" adds "a/b" and then recurses into "a/b/".
     */
    final void loadDirectory(String relativePath) {
        if (!this.progressDialog.cancelled) {
            Main main = this.page.activity.main;
            for (FileEntry3 fileEntry3 : FileUtils3.listDetailed(main, this.page.basePath + relativePath, false, false)) {
                this.group.addEntry(new MergeEntry(relativePath + fileEntry3.name, fileEntry3.directory, fileEntry3.lastModified, fileEntry3.size));
                if (fileEntry3.directory) {
                    loadDirectory(relativePath + fileEntry3.name + "/");
                }
            }
        }
    }
}
