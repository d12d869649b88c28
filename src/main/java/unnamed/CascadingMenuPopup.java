/*
 * Shows a menu and its submenus as a stack of popup windows. showMenu builds each level as a
 * MenuPopupHelper with its own MenuItemAdapter and keeps it as a MenuEntry in popups, root first.
 * Menus passed to addMenu before show() wait in pendingMenus and are shown in order when show()
 * runs. After that, each added submenu opens at once beside the row of its item in the top popup,
 * on a side chosen from popupDirection and the free screen space. Closing goes through
 * onCloseMenu, which closes the level above first; when the last level goes, it releases the
 * layout listener and notifies the callback and the dismiss listener.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

final class CascadingMenuPopup extends BaseMenuPopup implements View.OnKeyListener, PopupWindow.OnDismissListener, MenuPresenter
{
    /**
     * When true, onCloseMenu clears a closing popup's exit transition and animation style, so the
     * popup disappears without animating.
     */
    boolean noAnimation;
    private boolean forceShowIcon;
    /**
     * Set by show() to the anchor after the pending menus are shown; showMenu reads its visible
     * display frame when it places a submenu next to a row.
     */
    View shownView;

    private final int popupTheme;
    private final Context context;
    private final int popupStyle;
    private final int menuWidth;
    private final boolean overflowOnly;

    private int verticalOffset;
    private boolean hasHorizontalOffset;

    private int horizontalOffset;
    private boolean hasVerticalOffset;

    private Callback callback;
    private ViewTreeObserver treeObserver;
    private boolean showHeaderTitle;
    private int rawGravity = 0;
    private int absoluteGravity = 0;
    private View anchorView;
    private PopupWindow.OnDismissListener dismissListener;

    /**
     * Menus added while nothing is showing; show() displays them in insertion order and then
     * clears the list.
     */
    private final List<MenuBuilder> pendingMenus = new LinkedList<>();
    /**
     * Open levels in the order they were shown. Index 0 is the root and the last entry is the
     * deepest submenu, which getListView returns and which new submenus attach to.
     */
    final List<MenuEntry> popups = new ArrayList<>();

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new LayoutWatcher(this);
    private final MenuItemClickCallback itemClickListener = new MenuItemClickListener(this);

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds this popup.
     */
    final Handler handler;

    // 1 opens submenus to the right, 0 to the left
    private int popupDirection;

    /**
     * Gives the starting side for submenus: 0 (left) when the anchor's raw layout direction is 1,
     * otherwise 1 (right).
     */
    private int computeDirection()
    {
        // 1 is a right-to-left layout
        if (ElevationUtils.getLayoutDirectionRaw(anchorView) == 1) {
            return 0;
        }
        else {
            return 1;
        }
    }

    public CascadingMenuPopup(Context context, View anchorView, int popupStyle
        , int popupTheme, boolean overflowOnly)
    {
        this.context = context;
        this.anchorView = anchorView;
        this.popupStyle = popupStyle;
        this.popupTheme = popupTheme;
        this.overflowOnly = overflowOnly;

        forceShowIcon = false;
        popupDirection = computeDirection();

        Resources resources = context.getResources();

        // Width cap for every level is the larger of half the display width and the popupMaxWidth
        // dimension. On a 1080 px wide screen with a 600 px dimension the cap is 600; with a 400
        // px dimension it is 540.
        menuWidth = Math.max(resources.getDisplayMetrics().widthPixels / 2
                           , resources.getDimensionPixelSize(ResourceIdsA.popupMaxWidth));

        handler = new Handler();
    }

    private void showMenu(MenuBuilder menu)
    {
        int width;

        View view = null;
        LayoutInflater inflater = LayoutInflater.from(context);

        MenuItemAdapter adapter = new MenuItemAdapter(menu, inflater, overflowOnly);

        // While nothing is visible, icons are forced only if setForceShowIcon(true) was called.
        // Levels opened while showing decide from their own menu through shouldForceIcons. In the
        // remaining case the adapter keeps its own default.
        if ( !isShowing() && forceShowIcon ) {
            adapter.forceIcons = true;
        }
        else if ( isShowing() ) {
            adapter.forceIcons = BaseMenuPopup.shouldForceIcons(menu);
        }

        // Measured content width, limited by menuWidth; it also drives the side choice and the x
        // offset below.
        width = toMenuContentWidth(adapter, null, context, menuWidth);

        MenuPopupHelper popupHelper = new MenuPopupHelper(context, popupStyle, popupTheme);
        popupHelper.itemClickListener = itemClickListener;
        popupHelper.presenter = this;
        popupHelper.setPresenter(this);
        popupHelper.anchorView = anchorView;
        popupHelper.gravity = absoluteGravity;
        popupHelper.prepare();
        popupHelper.init();
        popupHelper.setAdapter(adapter);
        popupHelper.setContentWidth(width);
        popupHelper.gravity = absoluteGravity;

        MenuEntry parent;

        // When a level is already open, the new menu is handled as a submenu of the top level. The
        // loop finds the item whose submenu is this menu, and then that item's row in the top
        // list.
        if (popups.size() > 0)
        {
            parent = popups.get(popups.size() - 1);
            MenuBuilder menuBuilder = parent.item;
            int count = menuBuilder.size();
            MenuItem menuItem = null;

            for (int j = 0; j < count; j = j + 1)
            {
                MenuItem item = menuBuilder.getItem(j);

                if (item.hasSubMenu() && (menu == item.getSubMenu())) {
                    menuItem = item;
                    break;
                }
            }

            if (menuItem != null)
            {
                ListView listView = parent.menu.listView;
                ListAdapter listAdapter = listView.getAdapter();
                MenuItemAdapter menuItemAdapter;
                int headerViewsCount;

                // The top list may wrap the adapter in a HeaderViewListAdapter once a title header
                // was added. In that case the header count is added to the adapter position to get
                // the list position.
                if ( listAdapter instanceof HeaderViewListAdapter )
                {
                    HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) listAdapter;
                    headerViewsCount = headerViewListAdapter.getHeadersCount();
                    menuItemAdapter = (MenuItemAdapter) headerViewListAdapter.getWrappedAdapter();
                }
                else
                {
                    menuItemAdapter = (MenuItemAdapter) listAdapter;
                    headerViewsCount = 0;
                }

                count = menuItemAdapter.getCount();
                int position = -1;

                for (int i = 0; i < count; i = i + 1)
                {
                    if (menuItem == menuItemAdapter.getItemAt(i))
                    {
                        position = i;
                        break;
                    }
                }
                if (position != -1)
                {
                    position += headerViewsCount;
                    // Converts the list position to a child index; for example, position 7 with
                    // first visible position 4 gives child 3. It is used only when it lies within
                    // the current children, so a scrolled-off row leaves view null and the submenu
                    // is placed like a root popup.
                    count = position - listView.getFirstVisiblePosition();
                    if (count >= 0)
                    {
                        if (count < listView.getChildCount()) {
                            view = listView.getChildAt(count);
                        }
                    }
                }
            }
        }
        else {
            view = null;
            parent = null;
        }

        int direction;

        if (view != null)
        {
            // Reflective call on the platform popup with false; any failure is ignored and the
            // submenu opens anyway.
            if (MenuPopupHelper.touchModalMethod != null)
            {
                try {
                    MenuPopupHelper.touchModalMethod.invoke(popupHelper.popup, false);
                } catch (Exception e) {

                }
            }
            // The enter transition is cleared only on API 23 and above, where
            // PopupWindow.setEnterTransition exists.
            if (Build.VERSION.SDK_INT >= 23) {
                popupHelper.popup.setEnterTransition(null);
            }

            MenuEntry popupEntry = popups.get(popups.size() - 1);

            ListView listView = popupEntry.menu.listView;
            int[] location = new int[2];

            listView.getLocationOnScreen(location);

            Rect rect = new Rect();
            shownView.getWindowVisibleDisplayFrame(rect);

            // Keeps the current side unless the submenu would not fit. Going right with the list
            // at x 100, list width 300, submenu width 400 and a frame right edge of 720 gives 800
            // > 720, so it switches left. Going left, it switches right when x minus the submenu
            // width is below 0.
            if (popupDirection == 1)
            {
                if (location[0] + listView.getWidth() + width > rect.right) {
                    direction = 0;
                }
                else {
                    direction = 1;
                }
            }
            else if (location[0] - width < 0) {
                direction = 1;
            }
            else {
                direction = 0;
            }

            boolean horizontal = direction == 1;
            // The chosen side is stored so the next deeper submenu starts from it, and it is saved
            // in the new MenuEntry so onCloseMenu can return to it.
            popupDirection = direction;

            int[] windowLocation = new int[2];
            view.getLocationInWindow(windowLocation);
            // The row's window position plus the parent popup's own offsets gives the submenu
            // origin.
            int x = parent.menu.xOffset + windowLocation[0];
            int y = parent.menu.getVerticalOffset() + windowLocation[1];

            // When absoluteGravity has all bits of 5 set, right-opening adds the submenu width and
            // left-opening subtracts the row width. Otherwise right-opening adds the row width and
            // left-opening subtracts the submenu width.
            if ((absoluteGravity & 5) == 5)
            {
                if (horizontal) {
                    popupHelper.xOffset = x + width;
                }
                else {
                    popupHelper.xOffset = x - view.getWidth();
                }
            }
            else if (horizontal) {
                popupHelper.xOffset = x + view.getWidth();
            }
            else {
                popupHelper.xOffset = x - width;
            }

            popupHelper.setVerticalOffset(y);
        }
        else
        {
            // Root popups, and submenus whose row is not visible, use offsets from
            // setHorizontalOffset and setVerticalOffset only if those were called, plus this
            // popup's epicenter.
            if (hasHorizontalOffset) {
                popupHelper.xOffset = horizontalOffset;
            }
            if (hasVerticalOffset) {
                popupHelper.setVerticalOffset(verticalOffset);
            }
            popupHelper.epicenter = (this.epicenter);
        }

        // Each entry keeps the helper, the menu and the side it opened to.
        MenuEntry entry = new MenuEntry(popupHelper, menu, popupDirection);
        popups.add(entry);
        popupHelper.show();

        final ListView listView;

        // Only the root level gets a title header, and only when setShowTitle(true) was called and
        // the menu has a header title. The list is taken from the helper after the first show(),
        // and show() runs again once the header is in place.
        if (parent == null && showHeaderTitle && menu.headerTitle != null)
        {
            listView = popupHelper.listView;
            FrameLayout layout = (FrameLayout) inflater.inflate(ResourceIdsB.menuHeaderLayout, listView, false);
            TextView textView = (TextView) layout.findViewById(android.R.id.title);
            layout.setEnabled(false);
            textView.setText(menu.headerTitle);
            listView.addHeaderView(layout, null, false);
            popupHelper.show();
        }
    }

    @Override
    public final void setHorizontalOffset(int val) {
        hasHorizontalOffset = true;
        horizontalOffset = val;
    }

    @Override
    public final void setForceShowIcon(boolean flag) {
        forceShowIcon = flag;
    }

    @Override
    protected final boolean getPopupDirection() {
        return false;
    }

    @Override
    public final boolean isShowing()
    {
        // Showing is judged by the root level's window only; an empty stack counts as not showing.
        return popups.size() > 0 && popups.get(0).menu.popup.isShowing();
    }

    @Override
    public final ListView getListView()
    {
        if (popups.isEmpty()) {
            return null;
        }
        return popups.get(popups.size() - 1).menu.listView;
    }

    @Override
    public final void setGravity(int gravity)
    {
        // absoluteGravity is recomputed only when the raw value changes, resolved against the
        // anchor's current layout direction.
        if (rawGravity != gravity)
        {
            rawGravity = gravity;
            absoluteGravity = GravityUtils.getAbsoluteGravity(gravity
                                , ElevationUtils.getLayoutDirectionRaw(anchorView));
        }
    }

    @Override
    public final void restoreState(Parcelable state) { }

    @Override
    public final void setAnchorView(View view)
    {
        // A new anchor re-resolves the stored raw gravity against that view's layout direction;
        // passing the same anchor does nothing.
        if (anchorView != view)
        {
            anchorView = view;
            absoluteGravity = GravityUtils.getAbsoluteGravity(rawGravity
                              , ElevationUtils.getLayoutDirectionRaw(anchorView));
        }
    }

    @Override
    public final void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public final void addMenu(MenuBuilder menu)
    {
        // The popup registers as presenter whether the menu opens now or waits in pendingMenus for
        // show().
        menu.addMenuPresenter(this, context);

        if ( isShowing() ) {
            showMenu(menu);
        }
        else {
            pendingMenus.add(menu);
        }
    }

    @Override
    public final void onCloseMenu(MenuBuilder item, boolean allMenusAreClosing)
    {
        // Menus not in the stack are ignored.
        int index = -1;
        int count = popups.size();

        for (int i = 0; i < count; i = i + 1) {
            if (item == popups.get(i).item)
            {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return;
        }

        int nextIndex = index + 1;
        // The level directly above this one is closed before this entry is removed.
        if (nextIndex < popups.size()) {
            popups.get(nextIndex).item.close(false);
        }

        MenuEntry targetPopup = popups.remove(index);
        targetPopup.item.removeMenuPresenter(this);

        if (noAnimation)
        {
            MenuPopupHelper helper = targetPopup.menu;
            if (Build.VERSION.SDK_INT >= 23) {
                helper.popup.setExitTransition(null);
            }
            targetPopup.menu.popup.setAnimationStyle(0);
        }

        targetPopup.menu.dismiss();
        // popupDirection returns to the side stored with the new top level, or is recomputed from
        // the anchor when the stack is empty.
        count = popups.size();

        if (count > 0) {
            popupDirection = popups.get(count - 1).position;
        }
        else {
            popupDirection = computeDirection();
        }

        // When the last level is gone, remaining windows are dismissed and the callback hears that
        // all menus closed. The layout listener is removed if the observer is still alive, and
        // treeObserver is reset so the next show() registers again. dismissListener must already
        // be set, because it is called without a check.
        if (count == 0)
        {
            dismiss();
            if (callback != null) {
                callback.onCloseMenu(item, true);
            }

            if (treeObserver != null)
            {
                if (treeObserver.isAlive()) {
                    treeObserver.removeGlobalOnLayoutListener(layoutListener);
                }
                treeObserver = null;
            }
            dismissListener.onDismiss();
        }
        else if (allMenusAreClosing) {
            popups.get(0).item.close(false);
        }
    }

    @Override
    public final void setCallback(Callback listener) {
        callback = listener;
    }

    @Override
    public final void updateMenuViews(boolean cleared)
    {
        // Each level's adapter is refreshed, so item changes show in every open popup.
        Iterator<MenuEntry> iterator = popups.iterator();

        while (iterator.hasNext())
        {
            MenuPopupHelper popup = iterator.next().menu;
            ListAdapter listAdapter = popup.listView.getAdapter();
            MenuItemAdapter menuItemAdapter = toMenuAdapter(listAdapter);
            menuItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final boolean onSubMenuSelected(SubMenuBuilder item)
    {
        // A submenu that is already open only takes focus in its list and returns true.
        for ( MenuEntry menuEntry: popups )
        {
            if (item == menuEntry.item)
            {
                menuEntry.menu.listView.requestFocus();
                return true;
            }
        }

        // Submenus with no visible items are not opened, and false is returned.
        if (item.hasVisibleItems())
        {
            addMenu((MenuBuilder) item);

            if (callback != null) {
                callback.onOpenSubMenu(item);
            }
            return true;
        }
        return false;
    }

    @Override
    public final void dismiss()
    {
        int size = popups.size();

        if ( size > 0 )
        {
            // Iterates a copy from the deepest level down to the root, so the loop is not
            // disturbed if a dismissal leads to entries being removed from popups.
            MenuEntry[] array = popups.toArray(new MenuEntry[size]);

            for (int i = size - 1; i >= 0; i--)
            {
                MenuEntry popup = array[i];
                if ( popup.menu.popup.isShowing() ) {
                    popup.menu.dismiss();
                }
            }
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        return null;
    }

    @Override
    public final void setVerticalOffset(int vOffset)
    {
        hasVerticalOffset = true;
        verticalOffset = vOffset;
    }

    @Override
    public final void setShowTitle(boolean flag) {
        showHeaderTitle = flag;
    }

    @Override // PopupWindow.OnDismissListener
    public final void onDismiss()
    {
        int count = popups.size();
        MenuEntry entry = null;

        // Finds the first (shallowest) level whose window is no longer showing and closes its
        // menu; through onCloseMenu this also closes the level above it.
        for (int i = 0; i < count; i = i + 1)
        {
            MenuEntry menuEntry = popups.get(i);
            if ( !menuEntry.menu.popup.isShowing()) {
                entry = menuEntry;
                break;
            }
        }

        if (entry != null) {
            entry.item.close(false);
        }
    }

    @Override // View.OnKeyListener
    public final boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // Handles only the key-up of key code 82, dismissing every level and consuming the event.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == 82)
        {
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public final void show()
    {
        if ( isShowing() ) {
            return;
        }
        // Pending menus open in the order they were added, and the first becomes the root.
        Iterator<MenuBuilder> iterator = pendingMenus.iterator();

        while (iterator.hasNext()) {
            showMenu(iterator.next());
        }

        pendingMenus.clear();
        shownView = anchorView;

        if (shownView != null)
        {
            // The layout listener is added only when no observer is held yet. onCloseMenu clears
            // treeObserver when the last level closes, so a later show() adds the listener again.
            boolean firstTime = treeObserver == null;
            treeObserver = shownView.getViewTreeObserver();

            if (firstTime) {
                treeObserver.addOnGlobalLayoutListener(layoutListener);
            }
        }
    }
}
