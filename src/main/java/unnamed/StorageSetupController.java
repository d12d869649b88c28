/*
 * Prepares extraction into the pending page's current folder and starts it on confirmation.
 * checkWritableFolder shows a confirmation dialog when the folder is writable. Otherwise it
 * temporarily chmods the folder to 777, saves the old mode and shows a dialog whose buttons either
 * extract or restore. navigateToRoot shows the progress dialog and starts ExtractThread. The
 * handler is built on the thread that creates the controller.
 */
package unnamed;

import android.os.Handler;

import bin.emh.mt.pro.R;

import java.io.File;

public final class StorageSetupController {
    public final FileBrowserFragment folderPath;
    public final FileBrowserPage pendingRoot;
    int level, mode;
    ProgressDialogHelper2 progress;
    String title, message, selectedPath = null, originalPermissions = null;
    public final Handler handler = new ProgressHandler3(this);
    long timestamp = 0;
    boolean finished = false;

    public StorageSetupController(FileBrowserFragment folderPath, FileBrowserPage root) {
        this.folderPath = folderPath;
        pendingRoot = root;
    }

    final void navigateToRoot() {
        // The progress dialog is assigned before the thread starts, so it exists when progress is
        // reported.
        progress = new ProgressDialogHelper2(folderPath.activity).setCancelTitle().setMessage("..").show();
        new ExtractThread(this).start();
    }

    public final void checkWritableFolder() {
        File file = new File(pendingRoot.currentPath);
        // A writable folder only needs confirmation, and RetryClickListener3 starts the
        // extraction.
        if (FileUtils3.isWritable(file)) {
            String text = folderPath.getString(R.string.string018b, pendingRoot.currentPath);
            folderPath.activity.dialogBuilder().setTitle(R.string.string018b).setMessage(text).setPositiveButton(R.string.string01ca
                    , new RetryClickListener3(this)).setNegativeButton(R.string.string0052, null).show();
        }
        else {
            originalPermissions = PathUtils.getPermissions(file.getPath());
            // Only a 9-character permission string is converted; otherwise the error message is
            // shown without any chmod.
            if (originalPermissions.length() == 9) {
                originalPermissions = PathUtils.convertPermissions(originalPermissions, false);
                PathUtils.chmod(file.getPath(), "777");
                // If chmod did not help, the old mode goes back and the error message follows.
                if (!file.canWrite()) {
                    PathUtils.chmod(file.getPath(), originalPermissions);
                }
                else {
                    selectedPath = file.getPath();
                    // One listener serves both buttons: positive extracts and negative restores
                    // the saved mode.
                    PermissionDialogListener listener = new PermissionDialogListener(this);
                    String text = folderPath.getString(R.string.string018b, pendingRoot.currentPath);
                    folderPath.activity.dialogBuilder().setTitle(R.string.string018b).setMessage(text).setPositiveButton(R.string.string01ca
                            , listener).setNegativeButton(R.string.string0052, listener).show();
                    return;
                }
            }
            // Reached when the permission string is not 9 characters long or the folder stayed
            // unwritable after chmod.
            folderPath.activity.showMessage(folderPath.activity.getString(R.string.string033f, file.getPath()));
        }
    }
}
