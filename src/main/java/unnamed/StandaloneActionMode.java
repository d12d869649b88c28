/*
 * An ActionModeBase shown in an ActionBarContextView. It owns a MenuBuilder whose callback is this
 * object, so menu selections and mode changes come back here and go on to the ActionModeListener.
 * The listener also receives the create and destroy calls. Title, subtitle, custom view and
 * title-optional state are kept on contextView.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.ActionBarContextView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.lang.ref.WeakReference;

public final class StandaloneActionMode extends ActionModeBase implements MenuCallback {
    private Context context;
    private boolean finished;
    private MenuBuilder menu;
    private ActionBarContextView contextView;
    private ActionModeListener callback;
    private WeakReference<View> customViewRef;
    private boolean titleOptional;

    public StandaloneActionMode(Context context, ActionBarContextView contextView, ActionModeListener callback, boolean titleOptional) {
        this.context = context;
        this.contextView = contextView;
        this.callback = callback;
        MenuBuilder menu = new MenuBuilder(contextView.getContext());
        menu.menuType = 1;
        this.menu = menu;
        // Routes the menu's selections and mode changes back to this object.
        this.menu.setCallback(this);
        this.titleOptional = titleOptional;
    }

    @Override
    public final void invalidate() {
        this.callback.onCreate(this, this.menu);
    }

    @Override
    public final void finish() {
        // The finished flag makes finish idempotent, so onDestroy reaches the callback at most
        // once.
        if (!this.finished) {
            this.finished = true;
            // 32 is AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED.
            this.contextView.sendAccessibilityEvent(32);
            this.callback.onDestroy(this);
        }
    }

    @Override
    public final Menu getMenu() {
        return this.menu;
    }

    @Override
    public final CharSequence getTitle() {
        return this.contextView.OO;
    }

    @Override
    public final void setTitle(CharSequence title) {
        this.contextView.o(title);
    }

    @Override
    public final void setTitleRes(int resId) {
        setSubtitle(this.context.getString(resId));
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.contextView._0o_3;
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        this.contextView._0_3(subtitle);
    }

    @Override
    public final void setSubtitleRes(int resId) {
        setTitle(this.context.getString(resId));
    }

    @Override
    public final View getCustomView() {
        // Held weakly, so this returns null once the view has been collected or when none was set.
        return this.customViewRef != null ? this.customViewRef.get() : null;
    }

    @Override
    public final void setCustomView(View view) {
        this.contextView.o(view);
        // Passing null clears the reference.
        this.customViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public final void setTitleOptional(boolean titleOptional) {
        // Stored in the base class as well as on contextView, but isTitleOptional reads only
        // contextView.
        super.setTitleOptional(titleOptional);
        this.contextView.o(titleOptional);
    }

    @Override
    public final boolean isTitleOptional() {
        return this.contextView.O0;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // Creates a new inflater on each call, bound to the context view's context.
        return new SupportMenuInflater(this.contextView.getContext());
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menu) {
        // A menu mode change first rebuilds the menu through invalidate.
        invalidate();
        this.contextView.o();
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // The click is reported with this mode as its source.
        return this.callback.onActionItemClicked(this, item);
    }
}
