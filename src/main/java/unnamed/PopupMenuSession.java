/*
 * Picks a menu builder from FileListConfig.fileMenuStyle at construction and passes show and
 * listener calls to it. Style 0 gives a grid that keeps -1 entries disabled, 1 a grid that drops
 * them, and any other value the popup menu.
 */
package unnamed;

import android.view.View;

import bin.mt.plus.BaseActivity;

public final class PopupMenuSession {
    
    public final MenuBuilder2 delegate;
    
    public PopupMenuSession(BaseActivity activity, View view) {
        if (FileListConfig.fileMenuStyle == 0) {
            delegate = new PopupListImpl(this, activity, view, true);
        } else if (FileListConfig.fileMenuStyle == 1) {
            delegate = new PopupListImpl(this, activity, view, false);
        } else {
            delegate = new PopupMenuListImpl(this, activity, view);
        }
    }
    
    public final void show() {
        delegate.show();
    }
    
    public final void setItemSelectedListener(ContextMenuHost listener) {
        delegate.setItemSelectedListener(listener);
    }
}
