/*
 * Base window delegate that installs its own Window.Callback around the window's existing one,
 * applies a background drawable read from the theme, and tracks started and resumed flags for
 * subclasses. Subclasses supply the sub-decor, content view, feature requests, key handling and
 * window title. The action bar and menu inflater are only valid after ensureSubDecor has run,
 * which is why the getters here call it themselves. A static initializer wraps the default
 * uncaught exception handler on API levels below 21.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.Window;

@TargetApi(value=9)
public abstract class AppCompatBaseDelegate
extends AppCompatDelegate {
    /**
     * True when the static initializer ran on an API level below 21.
     */
    private final static boolean IS_PRE_LOLLIPOP;
    private final static int[] WINDOW_BACKGROUND_ATTRS;
    protected final Window.Callback appCompatWindowCallback;
    final AppCompatCallback appCompatCallback;
    protected final Window.Callback originalWindowCallback;
    protected final Context context;
    protected final Window window;
    protected CharSequence title;
    private boolean resumed;
    protected boolean stopped;
    protected boolean started;
    protected MenuInflater menuInflater;
    /**
     * Set once the default handler has been wrapped, and checked before wrapping.
     */
    private static boolean uncaughtHandlerSet;
    protected ActionBar supportActionBar;
    protected boolean hasCustomTitle;
    protected boolean featureActionBar;
    protected boolean invalidatesOptions;
    protected boolean invalidated;
    
    protected AppCompatBaseDelegate(Context context, Window window, AppCompatCallback appCompatCallback) {
        this.context = context;
        this.window = window;
        this.appCompatCallback = appCompatCallback;
        this.originalWindowCallback = this.window.getCallback();
        // A window whose callback is already this wrapper type has a delegate installed, so a
        // second one is refused rather than nesting two wrappers.
        if (this.originalWindowCallback instanceof AppCompatWindowCallback) {
            throw new IllegalStateException("AppCompat has already installed itself into the Window");
        }
        this.appCompatWindowCallback = this.wrapWindowCallback(this.originalWindowCallback);
        this.window.setCallback(this.appCompatWindowCallback);
        TintTypedArray themeAttributes = TintTypedArray.obtainStyledAttributes(context, null, WINDOW_BACKGROUND_ATTRS);
        Drawable drawable = themeAttributes._0_3(0);
        if (drawable != null) {
            this.window.setBackgroundDrawable(drawable);
        }
        // The styled attributes must be recycled once the value at index 0 has been read.
        themeAttributes.mWrapped.recycle();
    }
    
    public abstract boolean onKeyShortcut(int keyCode, KeyEvent keyEvent);
    
    @Override
    public void oo() {
        this.resumed = true;
    }
    
    public abstract boolean dispatchKeyEvent(KeyEvent keyEvent);
    
    @Override
    public void o0() {
        this.resumed = false;
    }
    
    public abstract void setContentView(int resId);
    
    public abstract boolean requestFeature(int featureId);
    
    @Override
    public void Oo() {
        this.started = true;
    }
    
    public abstract void ensureSubDecor();
    
    @Override
    public final MenuInflater getMenuInflater() {
        if (this.menuInflater == null) {
            this.ensureSubDecor();
            // ensureSubDecor runs first so that supportActionBar is filled in when present. The
            // inflater then uses the action bar's themed context, or the delegate's context
            // otherwise, and the same instance is returned on later calls.
            this.menuInflater = new SupportMenuInflater(this.supportActionBar != null ? this.supportActionBar.getThemedContext() : this.context);
        }
        return this.menuInflater;
    }
    
    @Override
    public void _0_2(Bundle bundle) {
    }
    
    @Override
    public boolean _00_2() {
        return false;
    }
    
    protected final Context getActionBarThemedContext() {
        ActionBar actionBar = this.getSupportActionBar();
        Context themedContext;
        if (actionBar != null) {
            themedContext = actionBar.getThemedContext();
        } else {
            themedContext = null;
        }
        // Falls back to the delegate's context both when there is no action bar and when the
        // action bar gives a null themed context.
        return themedContext == null ? this.context : themedContext;
    }
    
    public abstract void setWindowTitle(CharSequence windowTitle);
    
    @Override
    public final ActionBar getSupportActionBar() {
        this.ensureSubDecor();
        return this.supportActionBar;
    }
    
    Window.Callback wrapWindowCallback(Window.Callback callback) {
        return new AppCompatWindowCallback(this, callback);
    }
    
    @Override
    public final void setTitle(CharSequence charSequence) {
        // The title is stored in the field first and then passed to the subclass's setWindowTitle.
        this.title = charSequence;
        this.setWindowTitle(charSequence);
    }
    
    static {
        boolean preLollipop = false;
        if (Build.VERSION.SDK_INT < 21) {
            preLollipop = true;
        }
        IS_PRE_LOLLIPOP = preLollipop;
        // Only before API 21, and only if not already done, the current default handler is passed
        // into an ExceptionHandlerWrapper that becomes the new default.
        if (preLollipop && !uncaughtHandlerSet) {
            final Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandlerWrapper(uncaughtExceptionHandler));
            AppCompatBaseDelegate.uncaughtHandlerSet = true;
        }
        WINDOW_BACKGROUND_ATTRS = new int[]{16842836};
    }
}
