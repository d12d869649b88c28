/*
 * When run, checks the popup's list view: it must exist, pass ElevationUtils.isOpaqueView, hold
 * more items than child views and have at most OO children. Only then does it set input method
 * mode 2 on the _0_2 window and call o on the popup.
 */
package unnamed;

import bin.mt.ui.menu.ListPopupWindow;

public final class PopupShowRunnable implements Runnable {
    
    final ListPopupWindow popup;
    
    private PopupShowRunnable(ListPopupWindow window) {
        popup = window;
    }
    
    public PopupShowRunnable(ListPopupWindow window, byte p2) {
        this(window);
    }

    @Override
    public final void run() {
        if (ListPopupWindow.o(popup) != null && ElevationUtils.isOpaqueView(ListPopupWindow.o(popup)) && ListPopupWindow.o(popup).getCount() > ListPopupWindow.o(popup).getChildCount() && ListPopupWindow.o(popup).getChildCount() <= popup.OO) {
            ListPopupWindow._0_2(popup).setInputMethodMode(2);
            popup.o();
        }
    }
}
