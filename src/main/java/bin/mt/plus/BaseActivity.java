package bin.mt.plus;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import bin.emh.mt.pro.R;

import unnamed.ErrorLogger;
import unnamed.LocaleHelper;
import unnamed.MessageDialogRunnable;
import unnamed.MessageToast;
import unnamed.Theme;

/**
 * Base of the app's activities: each one starts in the saved light or dark style and language,
 * and gets the shared helpers for toasts, message and error dialogs, layout inflation, copying to
 * the clipboard and a toolbar below a translucent status bar.
 */
public class BaseActivity extends AppCompatActivity {

    /** The activity's toolbar, once a subclass has found it in its layout. */
    public Toolbar toolbar;
    /** Height of the system status bar in pixels, read in onCreate. */
    public int statusBarHeight;
    /**
     * Cleared by activities that should not be recreated when the theme or the language was
     * changed elsewhere while they were in the background.
     */
    protected boolean recreateOnLocaleChanged = true;
    /**
     * Set by editors: they hold unsaved text, so a theme or language change never recreates them.
     */
    protected boolean editorActivity;

    /** Theme version and language in force when the activity was last in the foreground. */
    private int shownThemeVersion;
    private String shownLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        shownLanguage = getLanguage();
        LocaleHelper.setLanguage(this, shownLanguage);
        // setTheme must run before the colours are read, and before the views are made.
        setTheme(Theme.themeStyle);
        Theme.applyThemeToActivity(this);
        shownThemeVersion = Theme.themeVersion;
        super.onCreate(savedInstanceState);
        statusBarHeight = getStatusBarHeight(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A change made while this activity is in front (the theme switch in Main) is applied by
        // that activity itself; only changes made elsewhere recreate it.
        shownThemeVersion = Theme.themeVersion;
        shownLanguage = getLanguage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (recreateOnLocaleChanged && !editorActivity
                && (shownThemeVersion != Theme.themeVersion
                || !shownLanguage.equals(getLanguage()))) {
            recreate();
        }
    }

    private static String getLanguage() {
        return App.preferences.getString("language", "auto");
    }

    /**
     * Returns the height of the status bar from the system dimension, or 0 if there is none.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Makes the toolbar the activity's action bar and keeps it in {@link #toolbar}.
     */
    public void setupToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        setSupportActionBar(toolbar);
    }

    /**
     * From API 19 the status bar is made translucent and the content goes below it: each view
     * (usually the toolbar) is padded down by the status bar's height and grows by as much. A view
     * that already has that padding is left as it is, so a second call changes nothing.
     */
    public void fitStatusBar(View... views) {
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        for (View view : views) {
            if (view == null || view.getPaddingTop() >= statusBarHeight) {
                continue;
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null && params.height > 0) {
                params.height += statusBarHeight;
                view.setLayoutParams(params);
            }
            view.setPadding(view.getPaddingLeft(), statusBarHeight, view.getPaddingRight(),
                    view.getPaddingBottom());
        }
    }

    /**
     * Shows the up arrow on the action bar; the caller handles its clicks.
     */
    public void enableHomeAsUp() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Sets the action bar's subtitle, if the activity has an action bar.
     */
    public void setSubtitleText(CharSequence subtitle) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(subtitle);
        }
    }

    public View inflate(int layoutId) {
        return getLayoutInflater().inflate(layoutId, null);
    }

    public void showToast(int textId) {
        showToast(getString(textId), false);
    }

    public void showToast(CharSequence text) {
        showToast(text, false);
    }

    /**
     * Shows a toast; safe to call from any thread.
     */
    public void showToast(final CharSequence text, final boolean longDuration) {
        runOnUiThread(() -> MessageToast.makeText(this, text, longDuration ? 1 : 0).show());
    }

    public void showMessage(int messageId) {
        showMessage(null, getString(messageId), false);
    }

    public void showMessage(String message) {
        showMessage(null, message, false);
    }

    public void showMessage(String message, boolean finishOnDismiss) {
        showMessage(null, message, finishOnDismiss);
    }

    public void showMessage(int titleId, int messageId) {
        showMessage(getString(titleId), getString(messageId), false);
    }

    public void showMessage(int titleId, String message, boolean finishOnDismiss) {
        showMessage(getString(titleId), message, finishOnDismiss);
    }

    /**
     * Shows a message dialog with an OK button (title may be null); with finishOnDismiss the
     * activity finishes when the dialog closes. Safe to call from any thread.
     */
    public void showMessage(String title, String message, boolean finishOnDismiss) {
        runOnUiThread(new MessageDialogRunnable(this, message, title, finishOnDismiss));
    }

    /**
     * Logs the error and shows it in an error dialog.
     */
    public void showError(Throwable error, boolean finishOnDismiss) {
        ErrorLogger.log(error);
        showError(String.valueOf(error), finishOnDismiss);
    }

    public void showError(String message, boolean finishOnDismiss) {
        showMessage(R.string.string00b1, message, finishOnDismiss);
    }

    public void showError(int titleId, String message, boolean finishOnDismiss) {
        showMessage(titleId, message, finishOnDismiss);
    }

    /**
     * Puts the text on the clipboard and confirms it with a toast of the given string.
     */
    public void copyText(String text, int toastTextId) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        showToast(toastTextId);
    }
}
