/*
 * Applies permission-style settings to the selected entries of a file browser page. show opens a
 * single-item dialog seeded from the entry's parsed permissions, or a multi-choice dialog.
 * SingleItemDialog calls startScan, which shows a progress dialog and starts ScanThread with the
 * checkbox states. scanDirectory walks directory trees, posts each relative path to ResultHandler2
 * and logs failures. hasDirectories is fixed at construction and passed to both dialogs.
 */
package unnamed;

import android.support.v7.app.AlertDialog;

import android.content.DialogInterface;
import android.os.Handler;

import bin.emh.mt.pro.R;

import java.util.Iterator;
import java.util.List;

public final class SearchTask {
    PermissionDialog dialog;
    AlertDialog dialogHolder;
    private final boolean hasDirectories;
    final Handler handler = new ResultHandler2(this);
    final StringBuilder log = new StringBuilder();
    final List<FileEntry2> items;
    final FileBrowserPage source;

    public SearchTask(FileBrowserPage fileBrowserPage) {
        this.source = fileBrowserPage;
        this.items = fileBrowserPage.getSelectedItems();
        // Stops at the first directory found; a selection of only files, or an empty one, leaves
        // the flag false.
        Iterator<FileEntry2> it = this.items.iterator();
        while (it.hasNext()) {
            if (it.next().isDirectory()) {
                this.hasDirectories = true;
                return;
            }
        }
        this.hasDirectories = false;
    }

    // Shows a progress dialog and applies the chosen settings on a background thread.
    static void startScan(SearchTask searchTask, DialogInterface.OnDismissListener dismissListener) {
        ActivityHelper helper = searchTask.source.helper;
        // Both checkbox states are read here, before the worker starts, so the thread gets fixed
        // values.
        boolean notificationChecked = searchTask.dialog.notificationCheck.isChecked();
        boolean tooltipChecked = searchTask.dialog.tooltipCheck.isChecked();
        // Kept in dialogHolder so other code can reach the open progress dialog.
        searchTask.dialogHolder = helper.newBuilder().setTitle(R.string.string0281).setMessage(R.string.string0202).build().show();
        new ScanThread(searchTask, notificationChecked, tooltipChecked, dismissListener).start();
    }

    // Walks the directory recursively; entries that fail are collected in the log.
    final void scanDirectory(String str, String str2, int i, boolean z, boolean z2) {
        // str must end with '/', since names are appended directly. i is the number of leading
        // characters cut off for display: with root "/sdcard/a/" and i of 10, the entry
        // "/sdcard/a/b/c" is shown as "b/c".
        for (FileEntry3 fileEntry3 : PathUtils.listEntries(null, str, true, false, false)) {
            String str3 = str + fileEntry3.name;
            String substring = str3.substring(i);
            // Files are handled only when z2 is set; directories are handled when z is set. In
            // both cases each path is posted as message 0 before it is applied.
            if (!fileEntry3.isDir) {
                if (z2) {
                    this.handler.sendMessage(this.handler.obtainMessage(0, substring));
                    if (!PathUtils.applyState(str3, str2)) {
                        this.log.append(substring).append('\n');
                    }
                }
            } else {
                if (z) {
                    this.handler.sendMessage(this.handler.obtainMessage(0, substring));
                    if (!PathUtils.applyState(str3, str2)) {
                        this.log.append(substring).append('\n');
                        // A directory whose update failed is logged and not descended into.
                        continue;
                    }
                }
                // Links are not followed, so a symlinked directory cannot send the walk round in a
                // loop.
                if (!fileEntry3.isLink) {
                    scanDirectory(str3 + '/', str2, i, z, z2);
                }
            }
        }
    }

    public final void show(DialogInterface.OnDismissListener dismissListener) {
        ActivityHelper listItemSelectionHelper = this.source.helper;
        // A single item starts from its own parsed permissions; larger selections use the default
        // array below.
        if (this.items.size() == 1) {
            FileEntry2 fileEntry2 = this.items.get(0);
            this.dialog = new SingleItemDialog(this, listItemSelectionHelper, this.hasDirectories, dismissListener, fileEntry2, listItemSelectionHelper).setPermissions(PermissionDialog.parsePermissions(fileEntry2.fullPath)).show();
            return;
        }
        // Twelve flags, with indices 0 to 8 set true and 9 to 11 left false, as the starting state
        // for several items.
        boolean[] zArr = new boolean[12];
        for (int i = 0; i < 9; i++) {
            zArr[i] = true;
        }
        this.dialog = new MultiChoiceDialog(this, listItemSelectionHelper, this.hasDirectories, dismissListener, listItemSelectionHelper).setPermissions(zArr).show();
    }
}
