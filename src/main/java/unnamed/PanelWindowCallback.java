/*
 * Wraps a Window.Callback so the options panel is shown as a themed list built from the toolbar's
 * menu. For that panel, onCreatePanelView prepares and opens the menu through this class's own
 * callbacks and creates the owner's shared ListMenuPresenter on first use. It then returns the
 * list view the presenter builds; other features go to the wrapped callback. onPreparePanel also
 * tells the toolbar, once, that its menu is prepared, tracked by the owner's menuCallbackSet flag.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.view.Window;

final class PanelWindowCallback extends WindowCallbackDelegate {
    final ToolbarActionBarImpl owner;

    public PanelWindowCallback(ToolbarActionBarImpl owner, Window.Callback callback) {
        super(callback);
        this.owner = owner;
    }

    @Override
    public View onCreatePanelView(int featureId) {
        if (featureId == Window.FEATURE_OPTIONS_PANEL) {
            Menu menu = owner.decorToolbar.getMenu();
            // This calls the override below, so a first successful prepare also marks the toolbar
            // menu prepared. onMenuOpened runs only if prepare succeeded.
            boolean callbackResult = onPreparePanel(featureId, null, menu) && onMenuOpened(featureId, menu);
            if (callbackResult) {
                // The presenter is created once and kept on the owner; later calls reuse it.
                if (owner.listMenuPresenter == null && menu instanceof AppMenuBuilder) {
                    AppMenuBuilder menuBuilder = (AppMenuBuilder) menu;

                    Context context = owner.decorToolbar.getContext();
                    TypedValue themeValue = new TypedValue();
                    // A fresh theme copied from the toolbar context lets styles be layered without
                    // changing the context's own theme.
                    Resources.Theme theme = context.getResources().newTheme();
                    theme.setTo(context.getTheme());
                    theme.resolveAttribute(ThemeAttrs.popupTheme, themeValue, true);
                    // A resourceId of 0 means the attribute gave no style, so nothing is applied.
                    if (themeValue.resourceId != 0) {
                        theme.applyStyle(themeValue.resourceId, true);
                    }

                    theme.resolveAttribute(ThemeAttrs.panelMenuListTheme, themeValue, true);
                    if (themeValue.resourceId != 0) {
                        theme.applyStyle(themeValue.resourceId, true);
                    } else {
                        // Fallback used when the panel list theme attribute gives no style.
                        theme.applyStyle(ThemeStyles.compactMenuTheme, true);
                    }

                    // Theme id 0 gives a plain wrapper, whose theme is then replaced by the one
                    // built above.
                    Context tempContext = new ContextThemeWrapper(context, 0);
                    tempContext.getTheme().setTo(theme);
                    owner.listMenuPresenter = new ListMenuPresenter(tempContext, MenuLayouts.listMenuItemLayout);
                    owner.listMenuPresenter.callback = new PanelMenuPresenterCallback(owner);
                    menuBuilder.addMenuPresenter(owner.listMenuPresenter);
                }

                // Also reached when the menu is not an AppMenuBuilder on the first call, since no
                // presenter is made then.
                if (menu == null || owner.listMenuPresenter == null) {
                    return null;
                }
                // An empty adapter means there are no items to show, so no panel view is returned.
                if (owner.listMenuPresenter.getAdapter().getCount() <= 0) {
                    return null;
                }
                return (View) owner.listMenuPresenter.createMenuView(owner.decorToolbar.getViewGroup());
            }
        }

        // Other features, and options panels whose prepare or open returned false, fall through to
        // the wrapped callback.
        return super.onCreatePanelView(featureId);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        boolean result = super.onPreparePanel(featureId, view, menu);
        // Only the first successful prepare reaches setMenuPrepared; the flag stops repeats.
        if (result && !owner.menuCallbackSet) {
            owner.decorToolbar.setMenuPrepared();
            owner.menuCallbackSet = true;
        }
        return result;
    }
}
