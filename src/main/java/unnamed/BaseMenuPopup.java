/*
 * Shared base for menu popups. It offers static helpers that decide icon spacing, measure the
 * width of adapter content and unwrap header adapters, and it sends list item clicks back to the
 * owning MenuBuilder. Several MenuPresenter methods return fixed results, and subclasses receive
 * their settings through the abstract setters.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

abstract class BaseMenuPopup implements AdapterView.OnItemClickListener, MenuPresenter, ShowableMenu {
	Rect epicenter;

	/**
	 * Returns true as soon as one visible item has an icon; hidden items with icons do not count,
	 * and an empty menu gives false.
	 */
	protected static boolean shouldPreserveIconSpacing(MenuBuilder menu) {
		int size = menu.size();
		boolean hasIcon = false;
		for (int i = 0; i < size; i++) {
			MenuItem item = menu.getItem(i);
			if (item.isVisible() && item.getIcon() != null) {
				hasIcon = true;
				break;
			}
		}
		return hasIcon;
	}

	/**
	 * Measures each row with unconstrained specs and keeps the widest, returning cap early once
	 * any row reaches it; e.g. widths 120 then 300 with cap 280 give 280, and an empty adapter
	 * gives 0.
	 */
	protected static int measureContentWidth(ListAdapter adapter, ViewGroup parent, Context context, int cap) {
		int wSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
		int hSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
		int count = adapter.getCount();
		ViewGroup parentView = parent;
		int lastType = 0;
		int maxWidth = 0;
		View view = null;
		for (int i = 0; i < count; i++) {
			int type = adapter.getItemViewType(i);
			// A view is recycled only between rows of the same view type; a change of type drops
			// it so getView inflates a fresh one.
			if (type != lastType) {
				view = null;
				lastType = type;
			}
			// A FrameLayout is created once to act as parent when none is given.
			if (parentView == null) {
				parentView = new FrameLayout(context);
			}
			view = adapter.getView(i, view, parentView);
			view.measure(wSpec, hSpec);
			int width = view.getMeasuredWidth();
			if (width >= cap) {
				return cap;
			}
			if (width > maxWidth) {
				maxWidth = width;
			}
		}
		return maxWidth;
	}

	protected static MenuItemAdapter toMenuAdapter(ListAdapter adapter) {
		// Lists with header views wrap the menu adapter, so the inner adapter is taken; any other
		// adapter must already be a MenuItemAdapter or the cast fails.
		if (adapter instanceof HeaderViewListAdapter) {
			return (MenuItemAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		} else {
			return (MenuItemAdapter) adapter;
		}
	}

	@Override
	public final boolean flagActionItems(MenuItemImpl menu) {
		return false;
	}

	protected boolean closeMenuOnSubMenuOpened() {
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
		ListAdapter adapter = (ListAdapter) parent.getAdapter();
		MenuItemAdapter menuAdapter = toMenuAdapter(adapter);
		// Flag 4 is passed only when a subclass keeps the menu open while a sub menu opens;
		// otherwise 0.
		int options = closeMenuOnSubMenuOpened() ? 0 : 4;
		menuAdapter.menu.performItemAction((MenuItem) adapter.getItem(position), this, options);

	}

	@Override
	public final void initForMenu(Context context, MenuBuilder menu) {
	}

	@Override
	public final boolean collapseItemActionView(MenuItemImpl menu) {
		return false;
	}

	@Override
	public final int getId() {
		return 0;
	}

	public abstract void setGravity(int gravity);
	public abstract void setForceShowIcon(boolean showIcons);
	public abstract void setAnchorView(View anchorView);
	public abstract void setMenu(MenuBuilder menu);
	public abstract void setOnDismissListener(PopupWindow.OnDismissListener pol);
	public abstract void setHorizontalOffset(int offset);
	public abstract void setVerticalOffset(int offset);
	public abstract void setShowTitle(boolean showTitle);
}
