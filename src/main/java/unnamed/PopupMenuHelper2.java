/*
 * Builds a menu popup on first use and shows it anchored to a view, choosing a cascading popup on
 * large screens and a standard one otherwise. Callback and icon settings are stored here, copied
 * into the popup when it is built, and pushed to a live popup when changed. onPopupDismissed drops
 * the popup so the next show builds a fresh one with the current settings.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupMenuHelper2 {
	private final Context context;
	private final MenuBuilder menu;
	protected View anchorView;
	private final boolean overflowOnly;
	private final int popupStyleAttr;
	private final int popupStyleRes;
	public int gravity = Gravity.START;
	private BaseMenuPopup popup;
	private boolean forceShowIcon;
	private MenuCallback2 menuCallback;
	public PopupWindow.OnDismissListener dismissListener;
	private final PopupWindow.OnDismissListener internalDismissListener = new MenuHelperDismissListener(this);

	public PopupMenuHelper2(Context context, MenuBuilder menu, View anchorView, boolean overflowOnly, int popupStyleAttr) {
		this(context, menu, anchorView, overflowOnly, popupStyleAttr, 0);
	}

	public PopupMenuHelper2(Context context, MenuBuilder menu, View anchorView, boolean overflowOnly, int popupStyleAttr, int popupStyleRes) {
		this.context = context;
		this.menu = menu;
		this.anchorView = anchorView;
		this.overflowOnly = overflowOnly;
		this.popupStyleAttr = popupStyleAttr;
		this.popupStyleRes = popupStyleRes;
	}

	public final BaseMenuPopup getPopup() {
		if (popup == null) {
			// Screen size comes from the best call the API level has: real size from
			// JELLY_BEAN_MR1, getSize from HONEYCOMB_MR2, and getWidth and getHeight before that.
			Display defaultDisplay = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			Point point = new Point();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				defaultDisplay.getRealSize(point);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
				defaultDisplay.getSize(point);
			} else {
				point.set(defaultDisplay.getWidth(), defaultDisplay.getHeight());
			}
			// Comparing the smaller screen side makes the choice the same in either orientation.
			BaseMenuPopup newPopup;
			// wide enough screens get cascading sub menus
			if (Math.min(point.x, point.y) >= this.context.getResources().getDimensionPixelSize(DimenIds.cascadingMenusMinSmallestWidth)) {
				newPopup = new CascadingMenuPopup(this.context, anchorView, popupStyleAttr, popupStyleRes, overflowOnly);
			} else {
				newPopup = new StandardMenuPopup(this.context, menu, anchorView, popupStyleAttr, popupStyleRes, overflowOnly);
			}
			newPopup.setMenu(menu);
			newPopup.setOnDismissListener(internalDismissListener);
			newPopup.setAnchorView(anchorView);
			newPopup.setCallback(menuCallback);
			newPopup.setForceShowIcon(forceShowIcon);
			newPopup.setGravity(gravity);
			popup = newPopup;
		}
		return popup;
	}

	public final boolean isShowing() {
		return popup != null && popup.isShowing();
	}

	public final void checkAnchor() {
		if (!tryShow()) {
			throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
		}
	}

	final void showAt(int x, int y, boolean useOffset, boolean showTitle) {
		BaseMenuPopup menuPopup = getPopup();
		menuPopup.setShowTitle(showTitle);
		if (useOffset) {
			// When gravity resolves to right (horizontal bits equal 5), x moves left by the anchor
			// width so the popup's right edge lines up with the anchor.
			if ((GravityUtils.getAbsoluteGravity(gravity, ElevationUtils.getLayoutDirectionRaw(anchorView)) & 7) == 5) {
				x -= anchorView.getWidth();
			}
			menuPopup.setHorizontalOffset(x);
			menuPopup.setVerticalOffset(y);
			float density = context.getResources().getDisplayMetrics().density;
			// The epicenter is a 48dp square centred on the offset point; e.g. density 2 gives
			// halfBounds 48, so (100, 50) yields 52,2 to 148,98.
			int halfBounds = (int) ((density * 48F) / 2F);
			menuPopup.epicenter = new Rect(x - halfBounds, y - halfBounds, x + halfBounds, y + halfBounds);
		}
		menuPopup.show();
	}

	public final void setMenuCallback(MenuCallback2 callback) {
		this.menuCallback = callback;
		if (popup != null) {
			popup.setCallback(callback);
		}
	}

	public final void setForceShowIcon(boolean force) {
		this.forceShowIcon = force;
		if (popup != null) {
			popup.setForceShowIcon(force);
		}
	}

	protected void onPopupDismissed() {
		// With the popup dropped, getPopup builds a new one next time, taking up the current
		// gravity and anchor.
		popup = null;
		if (dismissListener != null) {
			dismissListener.onDismiss();
		}
	}

	/**
	 * Returns false only when nothing is showing and there is no anchor; otherwise shows at the
	 * anchor with no offset or title.
	 */
	public final boolean tryShow() {
		if (isShowing()) {
			return true;
		} else if (anchorView == null) {
			return false;
		} else {
			showAt(0, 0, false, false);
			return true;
		}
	}

	public final void dismiss() {
		if (isShowing()) {
			popup.dismiss();
		}
	}
}
