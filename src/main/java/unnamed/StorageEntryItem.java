/*
 * One row in the storage section, either a plain path entry or an entry wrapping a target object.
 * A click closes the navigation drawer. A path entry then moves the current file list to path. A
 * BookmarkEntry target instead shows a loading page and loads the entry on a PageLoadThread, whose
 * result goes to ResultHandler3.
 */
package unnamed;

import android.view.View;

import bin.emh.mt.pro.R;

public final class StorageEntryItem extends ClickableItem {
    final String title;
    public final String path;
    /**
     * Path whose disk usage StorageListAdapter measures when binding; for the root entry it is
     * /system rather than /.
     */
    final String fallbackPath;
    final BitmapHolder icon;
    final StorageListAdapter adapter;
    /**
     * Null for path entries; a non-null value marks a bookmark-style entry, whose path and
     * fallbackPath are then null.
     */
    final Object target;
    
    StorageEntryItem(StorageListAdapter adapter, ActivityHelper activityHelper, int titleId, String path,
                     String fallbackPath, BitmapHolder bh) {
        super(activityHelper);
        this.adapter = adapter;
        title = activityHelper.getStringById(titleId);
        this.path = path;
        this.fallbackPath = fallbackPath;
        icon = bh;
        target = null;
    }
    
    StorageEntryItem(StorageListAdapter adapter, ActivityHelper activityHelper, String title, String path,
                     String fallbackPath, BitmapHolder bh) {
        super(activityHelper);
        this.adapter = adapter;
        this.title = title;
        this.path = path;
        this.fallbackPath = fallbackPath;
        icon = bh;
        target = null;
    }
    
    StorageEntryItem(StorageListAdapter adapter, ActivityHelper activityHelper, String title, Object target,
                     BitmapHolder bh) {
        super(activityHelper);
        this.adapter = adapter;
        this.title = title;
        path = null;
        fallbackPath = null;
        icon = bh;
        this.target = target;
    }
    
    @Override
    public final int getViewType() {
        return 1;
    }
    
    @Override
    public final void onClick(View view) {
        host.main.navDrawer.close();
        // A target of any type other than BookmarkEntry does nothing beyond closing the drawer.
        if (target == null) {
            SelectableFileList m = host.navigator.getCurrentManager();
            m.navigateTo(path, true);
        } else if (target instanceof BookmarkEntry) {
            SelectableFileList manager = host.navigator.getCurrentManager();
            BookmarkEntry l = (BookmarkEntry) target;
            ManagerHub hub = manager.host.navigator;
            LoadingDialog dialog = manager.host.createPage(R.string.string0076).build();
            ResultHandler3 sub1 = new ResultHandler3(dialog, manager, hub);
            (new PageLoadThread(manager, l, sub1)).start();
        }
        
    }
}
