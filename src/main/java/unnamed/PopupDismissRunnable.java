/*
 * Runnable that, when run, calls o on the wrapped ListPopupWindow, but only if the popup's O0 view
 * exists and has a window token.
 */
package unnamed;

import android.view.View;

import bin.mt.ui.menu.ListPopupWindow;

public final class PopupDismissRunnable implements Runnable {
	
	private final ListPopupWindow popup;
	
	public PopupDismissRunnable(ListPopupWindow window) {
		popup = window;
	}
	
	public final void run() {
		View oView = popup.O0;
		if (oView != null && oView.getWindowToken() != null)
			popup.o();
	}
}
