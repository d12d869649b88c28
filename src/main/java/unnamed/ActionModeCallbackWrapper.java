/*
 * Adapts an ActionModeListener's calls, which carry an ActionModeBase and support menus, into
 * calls on a framework ActionMode.Callback. Each ActionModeBase is mapped to one ActionModeWrapper
 * and each incoming Menu to one wrapped Menu. Both are created on first use and cached for the
 * wrapper's lifetime, so the callback sees the same objects across create, prepare, click and
 * destroy.
 */
package unnamed;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

public final class ActionModeCallbackWrapper implements ActionModeListener {
    final Context context;
    final ArrayList<ActionModeWrapper> wrappers;
    final ArrayMap<Menu, Menu> menuMap;
    /**
     * The framework callback that receives every translated call.
     */
    final ActionMode.Callback callback;

    public ActionModeCallbackWrapper(Context context, ActionMode.Callback callback) {
        this.context = context;
        this.callback = callback;
        this.wrappers = new ArrayList<>();
        this.menuMap = new ArrayMap<>();
    }

    @Override
    public final boolean onActionItemClicked(ActionModeBase mode, MenuItem item) {
        // The item must be a ToolbarMenuItem or the cast throws; unlike menus, items are wrapped
        // anew on every click.
        return this.callback.onActionItemClicked(getActionMode(mode), MenuWrapperFactory.wrap(this.context, (ToolbarMenuItem) item));
    }

    @Override
    public final boolean onCreate(ActionModeBase mode, Menu menu) {
        return this.callback.onPrepareActionMode(getActionMode(mode), wrapMenu(menu));
    }

    @Override
    public final boolean onPrepare(ActionModeBase mode, Menu menu) {
        return this.callback.onCreateActionMode(getActionMode(mode), wrapMenu(menu));
    }

    @Override
    public final void onDestroy(ActionModeBase mode) {
        this.callback.onDestroyActionMode(getActionMode(mode));
    }

    /**
     * Looked up by the incoming menu, so repeated create and prepare calls hand the callback one
     * wrapped instance; the menu must be a SupportMenu or the cast throws.
     */
    private Menu wrapMenu(Menu menu) {
        Menu wrapped = this.menuMap.get(menu);
        if (wrapped != null) {
            return wrapped;
        }
        wrapped = MenuWrapperFactory.wrap(this.context, (SupportMenu) menu);
        this.menuMap.put(menu, wrapped);
        return wrapped;
    }

    /**
     * Scans the list comparing modes by reference; a miss appends a new wrapper, so the list grows
     * by one entry for each distinct mode seen.
     */
    public final ActionMode getActionMode(ActionModeBase mode) {
        int count = this.wrappers.size();
        for (int i = 0; i < count; i++) {
            ActionModeWrapper wrapper = this.wrappers.get(i);
            if (wrapper != null && wrapper.mode == mode) {
                return wrapper;
            }
        }
        ActionModeWrapper wrapper = new ActionModeWrapper(this.context, mode);
        this.wrappers.add(wrapper);
        return wrapper;
    }
}
