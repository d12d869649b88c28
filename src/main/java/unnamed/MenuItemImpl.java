/*
 * Implements one menu item owned by a MenuBuilder. It stores title, icon, shortcuts, intent and
 * listeners, packs the checkable, checked, exclusive, hidden and enabled states into one flags
 * int, and keeps show-as-action bits apart. Most setters change a field and then call the menu's
 * onItemsChanged or onItemActionRequestChanged so the menu refreshes. Clicks go through
 * invokeItem, which tries a chain of handlers and stops at the first that takes the click. Action
 * views come from setActionView or lazily from the SupportActionProvider, and expand or collapse
 * requests pass the expand callback before reaching the menu.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewDebug;
import android.widget.LinearLayout;

public final class MenuItemImpl implements ToolbarMenuItem {
    ContextMenu.ContextMenuInfo contextMenuInfo;
    public MenuBuilder menu;
    /**
     * The action provider for this item: when set, it can create the action view lazily, override
     * visibility and perform the default click action.
     */
    public SupportActionProvider menuView;
    private Intent intent;
    private Drawable icon;
    /**
     * Resource id of an icon not yet loaded; nonzero only until getIcon first turns it into the
     * icon drawable.
     */
    private int iconResId;
    private MenuItemCallback menuItemCallback;
    private MenuItem.OnMenuItemClickListener clickListener;
    private Runnable action;
    private char numericShortcut;
    private char alphabeticShortcut;
    /**
     * Bits read here: 0x1 is tested by isShowAsActionAlways, 0x2 by isRequiresActionButton, and
     * 0x8 marks an item whose action view can expand and collapse.
     */
    public int showAsActionFlags;
    // Bit flags: 0x01 checkable, 0x02 checked, 0x04 exclusive, 0x08 hidden, 0x10 enabled, 0x20 see setExpandedFlag.
    private int flags;
    private boolean actionViewExpanded;
    private final int groupId;
    private final int itemId;
    private final int order;
    final int groupIdValue;
    private CharSequence title;
    private CharSequence titleCondensed;
    private View actionView;
    private SubMenuImpl subMenu;
    public static String EXTRA_TAG_A;
    public static String EXTRA_TAG_B;
    public static String EXTRA_TAG_C;
    public static String EXTRA_TAG_D;
    {
        this.iconResId = 0;
        // Flags start at 16 (0x10), so each new item is enabled and visible, and is neither
        // checkable nor checked.
        this.flags = 16;
        this.showAsActionFlags = 0;
        this.actionViewExpanded = false;
    }
    
    /**
     * Setting an explicit view drops any provider, so getActionView returns this view. A view with
     * no id (-1) takes a positive item id: item 5 gets view id 5. The menu is then told to
     * recompute its action layout.
     */
    private ToolbarMenuItem setActionViewInternal(final View actionView) {
        this.actionView = actionView;
        this.menuView = null;
        if (actionView != null && actionView.getId() == -1 && this.itemId > 0) {
            actionView.setId(this.itemId);
        }
        this.menu.onItemActionRequestChanged();
        return this;
    }
    
    private void setCheckedInternal(final boolean b) {
        final int flags = this.flags;
        // Sets or clears bit 0x2 and notifies only on change: flags 0x13 with false become 0x11
        // and notify, while a second false call leaves 0x11 and stays silent.
        this.flags = ((b ? 2 : 0) | (this.flags & 0xFFFFFFFD));
        if (flags != this.flags) {
            this.menu.onItemsChanged(false);
        }
    }
    
    /**
     * Tries the click listener, then the menu's dispatch from its root menu, then the runnable,
     * then the intent, then the provider's default action; returns true as soon as one takes the
     * click.
     */
    public final boolean invokeItem() {
        if (this.clickListener != null && this.clickListener.onMenuItemClick(this)) {
            return true;
        }
        final MenuBuilder menu = this.menu;
        if (menu.dispatchMenuItemSelected(menu.getRootMenu(), this)) {
            return true;
        }
        if (this.action != null) {
            this.action.run();
            return true;
        }
        if (this.intent != null) {
            try {
                this.menu.context.startActivity(this.intent);
                return true;
            }
            catch (ActivityNotFoundException ex) {}
        }
        return this.menuView != null && this.menuView.onPerformDefaultAction();
    }
    
    MenuItemImpl(final MenuBuilder menu, final int groupId, final int itemId, final int order, final int groupIdValue, final CharSequence title, final int showAsActionFlags) {
        this.menu = menu;
        this.itemId = itemId;
        this.groupId = groupId;
        this.order = order;
        this.groupIdValue = groupIdValue;
        this.title = title;
        this.showAsActionFlags = showAsActionFlags;
    }
    
    /**
     * Bit 0x8 means hidden, so true clears it. The return value reports whether the bit changed,
     * letting setVisible notify the menu only then.
     */
    final boolean setVisibleInternal(final boolean b) {
        final int flags = this.flags;
        this.flags = ((b ? 0 : 8) | (this.flags & 0xFFFFFFF7));
        return flags != this.flags;
    }
    
    public final boolean isExclusiveFlagSet() {
        return (this.flags & 0x20) == 0x20;
    }
    
    public final boolean isRequiresActionButton() {
        return (this.showAsActionFlags & 0x2) == 0x2;
    }
    
    public final boolean isShowAsActionAlways() {
        return (this.showAsActionFlags & 0x1) == 0x1;
    }
    
    /**
     * Only items with bit 0x8 qualify. The provider is asked for a view while none is stored, and
     * the result is kept in actionView.
     */
    public final boolean hasActionView() {
        if ((this.showAsActionFlags & 0x8) != 0x0) {
            if (this.actionView == null && this.menuView != null) {
                this.actionView = this.menuView.onCreateActionView(this);
            }
            return this.actionView != null;
        }
        return false;
    }
    
    @Override
    public final boolean collapseActionView() {
        // Without bit 0x8 nothing can collapse. With it but no view yet, nothing is expanded, so
        // true is returned. A callback whose onMenuItemLongClick returns false stops the collapse.
        if ((this.showAsActionFlags & 0x8) != 0x0) {
            if (this.actionView == null) {
                return true;
            }
            if (this.menuItemCallback != null && !this.menuItemCallback.onMenuItemLongClick(this)) {
                return false;
            }
            return this.menu.collapseItemActionView(this);
        }
        else {
            return false;
        }
    }
    
    @Override
    public final boolean expandActionView() {
        if (!this.hasActionView()) {
            return false;
        }
        // A callback whose onMenuItemClick returns false stops the expansion before the menu is
        // asked.
        if (this.menuItemCallback != null && !this.menuItemCallback.onMenuItemClick(this)) {
            return false;
        }
        return this.menu.expandItemActionView(this);
    }
    
    @Override
    public final ActionProvider getActionProvider() {
        throw new UnsupportedOperationException("This is not supported, use MenuItemCompat.getActionProvider()");
    }
    
    @Override
    public final View getActionView() {
        if (this.actionView != null) {
            return this.actionView;
        }
        if (this.menuView != null) {
            // The created view is cached; if the provider returns null, the next call asks it
            // again.
            return this.actionView = this.menuView.onCreateActionView(this);
        }
        return null;
    }
    
    @Override
    public final char getAlphabeticShortcut() {
        return this.alphabeticShortcut;
    }
    
    @Override
    public final int getGroupId() {
        return this.groupId;
    }
    
    @Override
    public final Drawable getIcon() {
        if (this.icon != null) {
            return this.icon;
        }
        if (this.iconResId != 0) {
            final Drawable drawable = ColorResources.getDrawable(this.menu.context, this.iconResId);
            // The resource is loaded once: iconResId goes back to 0, so later calls return the
            // stored drawable.
            this.iconResId = 0;
            return this.icon = drawable;
        }
        return null;
    }
    
    @Override
    public final Intent getIntent() {
        return this.intent;
    }
    
    @Override
    @ViewDebug.CapturedViewProperty
    public final int getItemId() {
        return this.itemId;
    }
    
    @Override
    public final ContextMenu.ContextMenuInfo getMenuInfo() {
        return this.contextMenuInfo;
    }
    
    @Override
    public final char getNumericShortcut() {
        return this.numericShortcut;
    }
    
    @Override
    public final int getOrder() {
        return this.order;
    }
    
    @Override
    public final SubMenu getSubMenu() {
        return this.subMenu;
    }
    
    @Override
    @ViewDebug.CapturedViewProperty
    public final CharSequence getTitle() {
        return this.title;
    }
    
    @Override
    public final CharSequence getTitleCondensed() {
        final CharSequence charSequence = (this.titleCondensed != null) ? this.titleCondensed : this.title;
        // Below API 18, a non-String title such as styled text is returned as a plain String.
        if (Build.VERSION.SDK_INT < 18 && charSequence != null && !(charSequence instanceof String)) {
            return charSequence.toString();
        }
        return charSequence;
    }
    
    @Override
    public final boolean hasSubMenu() {
        return this.subMenu != null;
    }
    
    @Override
    public final boolean isActionViewExpanded() {
        return this.actionViewExpanded;
    }
    
    @Override
    public final boolean isCheckable() {
        return (this.flags & 0x1) == 0x1;
    }
    
    @Override
    public final boolean isChecked() {
        return (this.flags & 0x2) == 0x2;
    }
    
    @Override
    public final boolean isEnabled() {
        return (this.flags & 0x10) != 0x0;
    }
    
    @Override
    public final boolean isVisible() {
        // A provider that overrides visibility can hide the item but cannot show one whose hidden
        // bit 0x8 is set.
        if (this.menuView != null && this.menuView.overridesItemVisibility()) {
            return (this.flags & 0x8) == 0x0 && this.menuView.isVisible();
        }
        return (this.flags & 0x8) == 0x0;
    }
    
    @Override
    public final SupportActionProvider getSupportActionProvider() {
        return this.menuView;
    }
    
    public final CharSequence getTitleForMenu(final MenuItemView itemView) {
        // With no item view, or one that does not prefer condensed titles, the full title is used.
        if (itemView != null && itemView.prefersCondensedTitle()) {
            return this.getTitleCondensed();
        }
        return this.getTitle();
    }
    
    @Override
    public final ToolbarMenuItem setSupportOnActionExpandListener(final MenuItemCallback menuItemCallback) {
        this.menuItemCallback = menuItemCallback;
        return this;
    }
    
    @Override
    public final ToolbarMenuItem setSupportActionProvider(final SupportActionProvider menuView) {
        // The old provider's listeners are cleared so it no longer calls back into this item.
        if (this.menuView != null) {
            final SupportActionProvider menuView2 = this.menuView;
            menuView2.subUiVisibilityListener = null;
            menuView2.visibilityListener = null;
        }
        // Clearing the stored view makes the next getActionView ask the new provider.
        this.actionView = null;
        this.menuView = menuView;
        this.menu.onItemsChanged(true);
        if (this.menuView != null) {
            // A CloseAction for this item becomes the new provider's visibility listener.
            this.menuView.setVisibilityListener(new CloseAction(this));
        }
        return this;
    }
    
    public final void setSubMenuInternal(final SubMenuImpl subMenu) {
        this.subMenu = subMenu;
        // The submenu header takes the item's title now; setTitle keeps it in step later.
        subMenu.setHeaderTitle(this.getTitle());
    }
    
    public final void setExclusiveFlag(final boolean b) {
        // Sets or clears bit 0x4 without notifying the menu.
        this.flags = ((b ? 4 : 0) | (this.flags & 0xFFFFFFFB));
    }
    
    public final boolean isExclusiveFlag() {
        return (this.flags & 0x4) != 0x0;
    }
    
    public final char getShortcutForMode() {
        // In qwerty mode the alphabetic shortcut is used, otherwise the numeric one.
        return this.menu.isQwertyMode() ? this.alphabeticShortcut : this.numericShortcut;
    }
    
    public final void setExpandedFlag(final boolean b) {
        if (b) {
            // Sets bit 0x20, which isExclusiveFlagSet reads; neither branch notifies the menu.
            this.flags |= 0x20;
        }
        else {
            this.flags &= 0xFFFFFFDF;
        }
    }
    
    public final void setActionViewExpandedInternal(final boolean actionViewExpanded) {
        this.actionViewExpanded = actionViewExpanded;
        this.menu.onItemsChanged(false);
    }
    
    public final boolean isShortcutEnabled() {
        // A shortcut char of '\0' means none, so the item's shortcut then counts as disabled even
        // when shortcuts are visible.
        return this.menu.isShortcutsVisible() && this.getShortcutForMode() != '\0';
    }
    
    @Override
    public final MenuItem setActionProvider(final ActionProvider actionProvider) {
        throw new UnsupportedOperationException("This is not supported, use MenuItemCompat.setActionProvider()");
    }
    
    @Override
    public final MenuItem setActionView(final int n) {
        final Context o = this.menu.context;
        // Inflating against a throwaway LinearLayout with attachToRoot false gives the view layout
        // params without attaching it to any parent.
        this.setActionViewInternal(LayoutInflater.from(o).inflate(n, new LinearLayout(o), false));
        return this;
    }
    
    @Override
    public final MenuItem setActionView(final View view) {
        return this.setActionViewInternal(view);
    }
    
    @Override
    public final MenuItem setAlphabeticShortcut(final char alphabeticShortcut) {
        // The early return compares before lowercasing: with 'a' stored, passing 'A' still stores
        // 'a' and notifies.
        if (this.alphabeticShortcut == alphabeticShortcut) {
            return this;
        }
        this.alphabeticShortcut = Character.toLowerCase(alphabeticShortcut);
        this.menu.onItemsChanged(false);
        return this;
    }
    
    @Override
    public final MenuItem setCheckable(final boolean b) {
        final int flags = this.flags;
        this.flags = ((b ? 1 : 0) | (this.flags & 0xFFFFFFFE));
        if (flags != this.flags) {
            this.menu.onItemsChanged(false);
        }
        return this;
    }
    
    @Override
    public final MenuItem setChecked(final boolean b) {
        // For an exclusive item the argument b is ignored. Every checkable exclusive item in the
        // same group becomes checked only if it is this item, so checking B among exclusive A, B,
        // C leaves only B checked. If this item is not checkable, the others are unchecked and it
        // stays as it was. Item-change dispatch is paused around the loop so the per-item
        // onItemsChanged calls are held back until the group is updated.
        if ((this.flags & 0x4) != 0x0) {
            final MenuBuilder menu = this.menu;
            final int groupId = this.getGroupId();
            final int size = menu.items.size();
            menu.stopDispatchingItemsChanged();
            for (int i = 0; i < size; ++i) {
                final MenuItemImpl menuItemImpl = menu.items.get(i);
                if (menuItemImpl.getGroupId() == groupId && menuItemImpl.isExclusiveFlag() && menuItemImpl.isCheckable()) {
                    menuItemImpl.setCheckedInternal(menuItemImpl == this);
                }
            }
            menu.startDispatchingItemsChanged();
        }
        else {
            // A non-exclusive item flips just its own checked bit.
            this.setCheckedInternal(b);
        }
        return this;
    }
    
    @Override
    public final MenuItem setEnabled(final boolean b) {
        if (b) {
            // The menu is notified even when the enabled state did not change.
            this.flags |= 0x10;
        }
        else {
            this.flags &= 0xFFFFFFEF;
        }
        this.menu.onItemsChanged(false);
        return this;
    }
    
    @Override
    public final MenuItem setIcon(final int iconResId) {
        // Dropping the drawable makes getIcon load the new resource on its next call.
        this.icon = null;
        this.iconResId = iconResId;
        this.menu.onItemsChanged(false);
        return this;
    }
    
    @Override
    public final MenuItem setIcon(final Drawable icon) {
        this.iconResId = 0;
        this.icon = icon;
        this.menu.onItemsChanged(false);
        return this;
    }
    
    @Override
    public final MenuItem setIntent(final Intent intent) {
        this.intent = intent;
        return this;
    }
    
    @Override
    public final MenuItem setNumericShortcut(final char numericShortcut) {
        if (this.numericShortcut == numericShortcut) {
            return this;
        }
        this.numericShortcut = numericShortcut;
        this.menu.onItemsChanged(false);
        return this;
    }
    
    @Override
    public final MenuItem setOnActionExpandListener(final MenuItem.OnActionExpandListener onActionExpandListener) {
        throw new UnsupportedOperationException("This is not supported, use MenuItemCompat.setOnActionExpandListener()");
    }
    
    @Override
    public final MenuItem setOnMenuItemClickListener(final MenuItem.OnMenuItemClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }
    
    @Override
    public final MenuItem setShortcut(final char numericShortcut, final char c) {
        // Both shortcuts are replaced and the menu is notified, even when the values are
        // unchanged.
        this.numericShortcut = numericShortcut;
        this.alphabeticShortcut = Character.toLowerCase(c);
        this.menu.onItemsChanged(false);
        return this;
    }
    
    @Override
    public final void setShowAsAction(final int showAsActionFlags) {
        // Only the low two bits are checked: a value of 3 there throws, while higher bits pass, so
        // 0x9 (low bits 1) is stored as is.
        switch (showAsActionFlags & 0x3) {
            default: {
                throw new IllegalArgumentException("SHOW_AS_ACTION_ALWAYS, SHOW_AS_ACTION_IF_ROOM, and SHOW_AS_ACTION_NEVER are mutually exclusive.");
            }
            case 0:
            case 1:
            case 2: {
                this.showAsActionFlags = showAsActionFlags;
                this.menu.onItemActionRequestChanged();
            }
        }
    }
    
    @Override
    public final MenuItem setShowAsActionFlags(final int n) {
        this.setShowAsAction(n);
        return this;
    }
    
    @Override
    public final MenuItem setTitle(final int n) {
        // The resource id is turned into a string through the menu's context and goes through the
        // CharSequence setter.
        return this.setTitle(this.menu.context.getString(n));
    }
    
    @Override
    public final MenuItem setTitle(final CharSequence title) {
        this.title = title;
        this.menu.onItemsChanged(false);
        if (this.subMenu != null) {
            this.subMenu.setHeaderTitle(title);
        }
        return this;
    }
    
    @Override
    public final MenuItem setTitleCondensed(final CharSequence titleCondensed) {
        this.titleCondensed = titleCondensed;
        this.menu.onItemsChanged(false);
        return this;
    }
    
    @Override
    public final MenuItem setVisible(final boolean b) {
        // The menu hears about visibility only when the hidden bit actually changed.
        if (this.setVisibleInternal(b)) {
            this.menu.onItemVisibleChanged();
        }
        return this;
    }
    
    @Override
    public final String toString() {
        // With no title, null is returned instead of a string.
        if (this.title != null) {
            return this.title.toString();
        }
        return null;
    }
}
