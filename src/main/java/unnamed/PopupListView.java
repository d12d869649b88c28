/*
 * ListView for popups that, when built with focus true, reports itself as focused, focused within
 * and window-focused whatever its real focus is. isInTouchMode also returns true when that flag
 * and touchModeEnabled are both set, and otherwise gives the framework answer. touchModeEnabled
 * changes only through the static setter, which returns the value it stored.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.ListViewCompat;

import bin.emh.mt.pro.R;

public final class PopupListView extends ListViewCompat {
	
    private boolean alwaysInFocus;
    private boolean forceFocus;
    private boolean touchModeEnabled;
    
    public PopupListView(Context context, boolean focus) {
        super(context, null, R.attr.attr008b);
        alwaysInFocus = focus;
        setCacheColorHint(0);
    }
    
	public static boolean setTouchModeEnabled(PopupListView listView, boolean flag) {
		listView.touchModeEnabled = flag;
		return flag;
	}
    
    public final boolean hasFocus() {
        return alwaysInFocus || super.hasFocus();
    }

    public final boolean hasWindowFocus() {
        return alwaysInFocus || super.hasWindowFocus();
    }

    public final boolean isFocused() {
        return alwaysInFocus || super.isFocused();
    }

    public final boolean isInTouchMode() {
        return alwaysInFocus && touchModeEnabled || super.isInTouchMode();
    }

    protected final boolean o() {
        return forceFocus || super.o();
    }
}
