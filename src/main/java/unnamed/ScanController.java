/*
 * Changes the owner and group of the selected entries of a browser page and reports progress.
 * execute opens a dialog: for a single selection it is prefilled with that entry's owner and
 * group, and for several it is titled with their count. startScan then reads the dialog's two
 * checkboxes, shows a progress dialog and starts SearchThread with those options. scanDirectory
 * sends each path it handles to handler and collects each path whose change fails in output, one
 * per line.
 */
package unnamed;

import android.support.v7.app.AlertDialog;

import android.content.DialogInterface;
import android.os.Handler;

import bin.emh.mt.pro.R;

import java.util.Iterator;
import java.util.List;

public final class ScanController {
    final StringBuilder output = new StringBuilder();
    final Handler handler = new ResultHandler(this);
    SpinnerChoiceDialog dialog;
    final FileBrowserPage request;
    private final boolean containsDirectory;
    List<FileEntry2> items;
    AlertDialog confirmDialog;

    public ScanController(FileBrowserPage page) {
        request = page;
        items = page.loadItems();
        boolean hasDir = false;
        Iterator<FileEntry2> iterator = items.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            FileEntry2 entry = iterator.next();
            if (entry.isMedia()) {
                hasDir = true;
                break;
            }
        }
        // containsDirectory is true when any selected item's isMedia() is true, and it is passed
        // to the dialogs.
        containsDirectory = hasDir;
    }

    // Shows a progress dialog and starts the background scan with the options checked in the dialog.
    static void startScan(ScanController controller, DialogInterface.OnDismissListener listener) {
        ActivityHelper activity = controller.request.uiContext;
        boolean includeDirectories = controller.dialog.firstCheck.isChecked();
        boolean includeFiles = controller.dialog.secondCheck.isChecked();
        controller.confirmDialog = activity.newBuilder().setTitle(R.string.string0056).setMessage(R.string.string0202)
                .withDefaults().show();
        new SearchThread(controller, includeDirectories, includeFiles, listener).start();
    }

    /**
     * path must end with a slash because entry names are appended to it directly. prefixLength
     * trims the shown text: with the prefix "/sdcard/" (length 8), the file "/sdcard/a/b.txt" is
     * shown as "a/b.txt".
     */
    final void scanDirectory(String path, int uid, int gid, int prefixLength, boolean showDirectories, boolean showFiles) {
        String displayPath;
        FileEntry3[] entries = PathUtils.listDirectory(null, path, true, false, false);
        for (FileEntry3 entry : entries) {
            String fullPath = path + entry.name;
            displayPath = fullPath.substring(prefixLength);
            if (entry.directory) {
                if (showDirectories) {
                    handler.sendMessage(handler.obtainMessage(0, displayPath));
                    // A directory whose change fails is listed and not descended into. When
                    // directories are not chosen, each directory is still walked for its files.
                    if (!PathUtils.changeOwner(fullPath, uid, gid)) {
                        output.append(displayPath).append('\n');
                        continue;
                    }
                }
                // Linked directories are not followed, so the walk stays inside the tree.
                if (!entry.link) {
                    scanDirectory(fullPath + "/", uid, gid, prefixLength, showDirectories, showFiles);
                }
            } else if (showFiles) {
                handler.sendMessage(handler.obtainMessage(0, displayPath));
                if (!PathUtils.changeOwner(fullPath, uid, gid)) {
                    output.append(displayPath).append('\n');
                }
            }
        }
    }

    public final void execute(DialogInterface.OnDismissListener listener) {
        ActivityHelper activity = request.uiContext;
        if (items.size() != 1) {
            dialog = new ConfirmDialog(ScanController.this, activity, containsDirectory, listener, activity)
                    .setTitle(activity.getStringById(R.string.string0339, items.size())).showDialog();
        } else {
            FileEntry2 entry = items.get(0);
            dialog = new SpinnerSelectionDialog(ScanController.this, activity, entry.ownerName, entry.groupName, containsDirectory, listener, entry, activity)
                    .setTitle(entry.name).showDialog();
        }
    }
}
