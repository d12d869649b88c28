/*
 * A Dialog that sends content-view, findViewById, menu invalidation, title, window-feature and
 * lifecycle calls through a single DelegateBase created on first use. A theme id of 0 is replaced
 * by the context theme's ThemeAttrs.dialogTheme resource. The constructor runs the delegate's
 * onCreate with null state and applies day/night. onCreate installs the view factory before the
 * platform onCreate and then forwards the saved state.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class SwitchableDialog extends Dialog implements DelegateCallback {
    private DelegateBase delegate;

    /**
     * Created on the first call from any method, so every override shares one delegate instance.
     */
    private DelegateBase getDelegate() {
        if (delegate == null) {
            delegate = DelegateBase.create(this, this);
        }
        return delegate;
    }

    public SwitchableDialog(Context context, int themeId) {
        super(context, resolveTheme(context, themeId));
        getDelegate().onCreate((Bundle) null);
        getDelegate().applyDayNight();
    }

    /**
     * Static because it runs as an argument to super, before the instance exists. Example: 0
     * becomes the resource id that dialogTheme resolves to; any nonzero id is returned unchanged.
     */
    private static int resolveTheme(Context context, int themeId) {
        if (themeId == 0) {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(ThemeAttrs.dialogTheme, outValue, true);
            themeId = outValue.resourceId;
        }
        return themeId;
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().addContentView(view, params);
    }

    @Override
    public View findViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    public final boolean requestNoTitle() {
        return getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The factory is installed before super.onCreate, so it is in place before any layout is
        // inflated.
        getDelegate().installViewFactory();
        super.onCreate(savedInstanceState);
        getDelegate().onCreate(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
    }

    @Override
    public void setTitle(int titleId) {
        // Sets the title on both the platform dialog and the delegate. The int overload resolves
        // the string first so the delegate gets text.
        super.setTitle(titleId);
        getDelegate().setTitle(getContext().getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        getDelegate().setTitle(title);
    }
}
