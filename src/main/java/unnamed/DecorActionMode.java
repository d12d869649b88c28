/*
 * Implements an action mode that shows its title, subtitle, custom view and menu in the action
 * bar's context view and passes menu events to an ActionModeCallback. The constructor builds an
 * ActionModeMenu with this object as its callback, so item clicks reach onMenuItemSelected and
 * from there the callback. dispatchOnCreate and invalidate run the callback's create and prepare
 * hooks while the menu's item-change dispatch is paused. finish acts only while this mode is the
 * bar's current one and clears the callback, so later menu events are ignored.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.ActionBarContextView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.lang.ref.WeakReference;

public final class DecorActionMode extends BaseActionMode implements MenuCallback {
    /**
     * Held weakly, so this mode does not by itself keep the view reachable; getCustomView returns
     * null if none was set or the view was collected.
     */
    private WeakReference<View> customView;
    final DecorActionBar actionBar;
    private final Context popupContext;
    /**
     * Set to null by finish; the null checks in onMenuModeChange and onMenuItemSelected rely on
     * that.
     */
    private ActionModeCallback callback;
    private final ActionModeMenu menu;

    public DecorActionMode(DecorActionBar actionBar, Context context, ActionModeCallback callback) {
        super();
        this.actionBar = actionBar;
        popupContext = context;
        this.callback = callback;
        // The menu is built with the popup context, not the action bar's context.
        ActionModeMenu actionMenu = new ActionModeMenu(context);
        actionMenu.defaultShowAsAction = 1;
        menu = actionMenu;
        menu.setCallback(this);
    }

    @Override
    public final Menu getMenu() {
        return menu;
    }

    @Override
    public final void setTitle(int resId) {
        setTitle(actionBar.context.getResources().getString(resId));
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        actionBar.contextView.o(subtitle);
    }

    @Override
    public final boolean isTitleOptional() {
        return actionBar.contextView.O0;
    }

    @Override
    public final View getCustomView() {
        if (customView != null) {
            return customView.get();
        }
        return null;
    }

    @Override
    public final CharSequence getTitle() {
        return actionBar.contextView.OO;
    }

    @Override
    public final CharSequence getSubtitle() {
        return actionBar.contextView._0o_3;
    }

    /**
     * A new inflater bound to popupContext is made on each call.
     */
    @Override
    public final MenuInflater getMenuInflater() {
        return new ActionMenuInflater(popupContext);
    }

    @Override
    public final void setSubtitle(int resId) {
        setSubtitle(actionBar.context.getResources().getString(resId));
    }

    @Override
    public final void setCustomView(View view) {
        actionBar.contextView.o(view);
        customView = new WeakReference<>(view);
    }

    @Override
    public final void setTitle(CharSequence title) {
        actionBar.contextView._0_3(title);
    }

    /**
     * After finish the callback is null, so a menu mode change does nothing.
     */
    @Override
    public final void onMenuModeChange(ActionModeMenu actionMenu) {
        if (callback == null) {
            return;
        }
        invalidate();
        actionBar.contextView.o();
    }

    @Override
    public final void setTitleOptionalHint(boolean titleOptional) {
        super.setTitleOptionalHint(titleOptional);
        actionBar.contextView.o(titleOptional);
    }

    @Override
    public final boolean onMenuItemSelected(ActionModeMenu actionMenu, MenuItem item) {
        if (callback != null) {
            return callback.onActionItemClicked(this, item);
        }
        return false;
    }

    /**
     * Lets the callback fill the menu and returns its answer; item-change dispatch is paused
     * meanwhile and resumed in finally, even if the callback throws.
     */
    public final boolean dispatchOnCreate() {
        menu.stopDispatchingItemsChanged();
        try {
            return callback.onCreateActionMode(this, menu);
        } finally {
            menu.startDispatchingItemsChanged();
        }
    }

    /**
     * Ends the mode; a mode that is no longer the bar's current one returns at once, so a second
     * call does nothing.
     */
    @Override
    public final void finish() {
        if (actionBar.actionMode != this) {
            return;
        }
        // Destruction is deferred while the action bar is hidden.
        if (!DecorActionBar.checkShowingFlags(actionBar.hiddenByApp, actionBar.hiddenBySystem, false)) {
            // The bar keeps this mode and its callback so the destroy call can happen later.
            actionBar.deferredDestroyActionMode = this;
            actionBar.deferredModeDestroyCallback = callback;
        } else {
            callback.onDestroyActionMode(this);
        }
        // Cleared so the menu callbacks ignore any later events.
        callback = null;
        actionBar.animateToMode(false);
        ActionBarContextView contextView = actionBar.contextView;
        if (contextView.Oo == null) {
            contextView._0_2();
        }
        actionBar.decorToolbar.getViewGroup().sendAccessibilityEvent(32);
        // Restores the overlay's hide-on-scroll setting from the bar's own flag.
        actionBar.overlayLayout.setHideOnContentScrollEnabled(actionBar.hideOnContentScroll);
        // Cleared last; after this, invalidate and finish on this instance return at once.
        actionBar.actionMode = null;
    }

    @Override
    public final void invalidate() {
        // Only the current mode prepares its menu; after finish this returns before the null
        // callback is touched.
        if (actionBar.actionMode != this) {
            return;
        }
        menu.stopDispatchingItemsChanged();
        try {
            callback.onPrepareActionMode(this, menu);
        } finally {
            menu.startDispatchingItemsChanged();
        }
    }
}
