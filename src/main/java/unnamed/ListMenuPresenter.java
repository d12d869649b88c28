/*
 * Shows a menu as a list. It inflates an expanded list view backed by a MenuListAdapter, forwards
 * item clicks to the owning menu, and saves and restores the list's view state in a bundle.
 * Submenus open as a dialog that uses their own presenter of this class. The adapter reads
 * menuCallbackOwner as soon as it is constructed, so initForMenu must run before the adapter is
 * created.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.view.menu.ExpandedMenuView;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public final class ListMenuPresenter implements MenuPresenter, AdapterView.OnItemClickListener
{
    Context context;
    /**
     * Menu whose visible items the adapter lists; set by initForMenu.
     */
    MenuBuilder menuCallbackOwner;
    ExpandedMenuView menuView;
    /**
     * Row layout that the adapter inflates for each item.
     */
    int layoutRes;
    /**
     * Number of leading visible items the adapter skips; each list position is shifted by it.
     */
    int itemOffset;
    private int id;
    /**
     * When non-zero, initForMenu wraps the incoming context in this theme.
     */
    int themeRes;
    LayoutInflater inflater;
    public MenuPresenterCallback callback;
    MenuListAdapter menuAdapter;

    private ListMenuPresenter(int layoutRes)
    {
        this.layoutRes = layoutRes;
        themeRes = 0;
    }

    public ListMenuPresenter(Context context, int layoutRes)
    {
        this(layoutRes);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public final int getId()
    {
        return id;
    }

    @Override
    public final boolean collapseItemActionView(FileEntry5 item)
    {
        return false;
    }

    @Override
    public final void initForMenu(Context context, MenuBuilder menu)
    {
        // With a theme set, the context and inflater are always replaced, whatever was set before.
        if (themeRes != 0)
        {
            this.context = new ContextThemeWrapper(context, themeRes);
            
            inflater = LayoutInflater.from(this.context);
        }
        else if (this.context != null)
        {
            // Without a theme, the new context is taken only if one was already set. A presenter
            // that has no context keeps none.
            this.context = context;
            
            if (inflater == null)
            {
                inflater = LayoutInflater.from(this.context);
            }
        }
        
        menuCallbackOwner = menu;
        
        // Refreshes an existing adapter so it recomputes the hidden expanded item for the new
        // menu.
        if (menuAdapter != null)
        {
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inflated once and reused: later calls return the same view, whatever root they pass.
     */
    public final MenuItemCallback2 createMenuView(ViewGroup root)
    {
        if (menuView == null)
        {
            // Inflated without attaching it to root.
            menuView = (ExpandedMenuView) inflater.inflate(MenuLayouts.expandedMenuLayout, root, false);
            if (menuAdapter == null)
            {
                menuAdapter = new MenuListAdapter(this);
            }
            
            menuView.setAdapter(menuAdapter);
            menuView.setOnItemClickListener(this);
        }
        return menuView;
    }

    @Override
    public final void restoreInstanceState(Parcelable parcelable)
    {
        // Reads the key that onSaveInstanceState writes. menuView must already exist, because the
        // array is restored straight into it.
        SparseArray<Parcelable> sparseArray = ((Bundle) parcelable).getSparseParcelableArray("android:menu:list");
        if (sparseArray != null)
        {
            menuView.restoreHierarchyState(sparseArray);
        }
    }

    @Override
    public final void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing)
    {
        if (callback != null)
        {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public final void setCallback(MenuPresenterCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public final void updateMenuView(boolean cleared)
    {
        if (menuAdapter != null)
        {
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean flagActionItems()
    {
        return false;
    }

    @Override
    public final boolean expandItemActionView(FileEntry5 item)
    {
        return false;
    }

    /**
     * Opens a submenu that has visible items as a dialog with a new list presenter of this class.
     * It returns false when the submenu has nothing visible.
     */
    @Override
    public final boolean onSubMenuSelected(SubMenuBuilder menu)
    {
        if (menu.hasVisibleItems())
        {
            MenuDialogListener listener = new MenuDialogListener(menu);
            DialogBuilder builder = new DialogBuilder(listener.menu.context);

            // The listener is the child presenter's callback and also the dialog's item, key and
            // dismiss handler.
            listener.listHost = new ListMenuPresenter(builder.params.context, MenuLayouts.listMenuItemLayout);
            listener.listHost.callback = listener;
            // Comes before getAdapter, whose newly created adapter reads the presenter's menu
            // owner at once.
            listener.menu.addMenuPresenter(listener.listHost);
            builder.setAdapter(listener.listHost.getAdapter(), listener);
            // A custom header view replaces the title. Otherwise both the title resource and the
            // title text are set.
            View customTitleView = listener.menu.headerView;
            if (customTitleView != null)
            {
                builder.params.customView = customTitleView;
            }
            else
            {
                builder.setTitle(listener.menu.headerTitleRes).setTitleText(listener.menu.headerTitle);
            }

            builder.params.keyListener = listener;
            listener.dialog = builder.create();
            listener.dialog.setOnDismissListener(listener);
            WindowManager.LayoutParams wparams = listener.dialog.getWindow().getAttributes();
            // The attached-dialog type ties the window to its parent window. ALT_FOCUSABLE_IM
            // inverts how the window interacts with the input method.
            wparams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            wparams.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
            listener.dialog.show();
            // The callback is notified only after the dialog is showing.
            if (callback != null)
            {
                callback.onOpenSubMenu(menu);
            }

            return true;
        }
        return false;
    }

    @Override
    public final Parcelable onSaveInstanceState()
    {
        Bundle bundle;
        // With no view there is no state to save, so this returns null rather than an empty
        // bundle.
        if (menuView == null)
        {
            return null;
        }
        bundle = new Bundle();
        SparseArray<Parcelable> array = new SparseArray<>();
        if (menuView != null)
        {
            menuView.saveHierarchyState(array);
        }
        bundle.putSparseParcelableArray("android:menu:list", array);
        return bundle;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // The click position is mapped through the adapter, which applies the offset and skips the
        // expanded item.
        menuCallbackOwner.performItemAction(menuAdapter.getItemAt(position), this, 0);
    }

    /**
     * Creates the adapter lazily; createMenuView attaches this same instance.
     */
    public final ListAdapter getAdapter()
    {
        if (menuAdapter == null)
        {
            menuAdapter = new MenuListAdapter(this);
        }
        return menuAdapter;
    }
}
