/*
 * Drawer entry for one project folder that keeps its name, its path and a fixed icon, with view
 * type 5. A click opens the folder with DexEditorPlus if it still exists, otherwise it asks
 * ProjectList to reload. A long click closes the drawer and moves the current file list to the
 * folder.
 */
package unnamed;

import android.view.View;

import bin.mt.dex.DexEditorPlus;

import java.io.File;

public final class FileEntry4 extends ClickableItem implements View.OnLongClickListener {
    final ProjectList owner;
    final BitmapHolder icon;
    final String name;
    final String path;

    FileEntry4(ProjectList owner, ActivityHelper host, File file) {
        super(host);
        this.icon = FileListConfig.drawableSlot42;
        this.owner = owner;
        name = file.getName();
        path = file.getPath();
    }

    @Override
    public final int getViewType() {
        return 5;
    }

    @Override
    public final void onClick(View view) {
        // Checks the folder again at click time, because it may have been removed after the list
        // was built.
        File file = new File(path);
        if (file.exists()) {
            FileOpener.openFileWith(host.main, file, DexEditorPlus.class);
        } else {
            // A folder that has gone triggers a reload of the project list in place of an open.
            ProjectList.refreshIfVisible();
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        SelectableFileList manager = host.navigator.getCurrentManager();
        host.main.navDrawer.close();
        manager.navigateTo(path, true);
        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }
}
