/*
 * Holds the app's theme as static state: dark or light, colors resolved from theme attributes, a
 * set of shared icons, and callbacks to run on a theme switch. updateIconAlpha chooses the style
 * and icon opacity from the saved "theme_dark" setting. applyThemeToActivity reads the colors from
 * an activity's theme and tints most icons. setDarkTheme saves the old colors and the new choice,
 * reapplies the theme, refreshes FileListConfig slots and runs the callbacks. Every icon is one
 * Drawable shared by all its users, so a tint or alpha set here shows up wherever it is drawn.
 */
package unnamed;

import android.support.v7.widget.AppCompatDrawableManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.TypedValue;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;
import bin.mt.plus.BaseActivity;
import bin.mt.plus.Main;

import java.lang.reflect.Field;
import java.util.ArrayList;

public final class Theme {
	/**
	 * Starts true here, but updateIconAlpha and setDarkTheme overwrite it, and DiffLoader reads it
	 * to pick its page colors.
	 */
	public static boolean isDark;
	public static int tintColor;
	public static int accentColor;
	public static int dividerColor;
	public static int secondaryColor;
	public static int highlightColor;
	public static int backgroundColor;
	public static int subtleColor;
	public static int filterColor;
	/**
	 * The style resource chosen from isDark; setDarkTheme passes it to Activity.setTheme.
	 */
	public static int themeStyle;
	public static int textColor;
	/**
	 * One TypedValue reused by both resolve methods: each call overwrites it, so its result must
	 * be read before the next call.
	 */
	private static final TypedValue typedValueHolder;
	public static final Drawable themedIcon01;
	public static final Drawable themedIcon02;
	public static final Drawable themedIcon03;
	/**
	 * Two layers that TransitionDrawable blends when a transition is started.
	 */
	public static final TransitionDrawable themedIcon07;
	public static final Drawable themedIcon11;
	/**
	 * Callbacks that setDarkTheme runs after each real switch, in the order they were added.
	 */
	private static final ArrayList<Runnable> themeListeners;
	public static final Drawable themedIcon04;
	public static final Drawable themedIcon05;
	public static final Drawable themedIcon38;
	public static final Drawable themedIcon40;
	public static final Drawable themedIcon06;
	public static final Drawable themedIcon08;
	public static final Drawable themedIcon09;
	public static final Drawable themedIcon10;
	public static final Drawable themedIcon12;
	public static final Drawable themedIcon13;
	public static final Drawable themedIcon14;
	public static final Drawable themedIcon15;
	public static final Drawable themedIcon16;
	public static final Drawable themedIcon17;
	public static final Drawable themedIcon18;
	public static final Drawable themedIcon19;
	public static final Drawable themedIcon20;
	public static final Drawable themedIcon21;
	public static final Drawable themedIcon22;
	public static final Drawable themedIcon23;
	public static final Drawable themedIcon24;
	public static final Drawable themedIcon25;
	public static final Drawable themedIcon26;
	public static final Drawable themedIcon27;
	public static final Drawable themedIcon28;
	public static final Drawable themedIcon29;
	public static final Drawable themedIcon30;
	public static final Drawable themedIcon31;
	public static final Drawable themedIcon32;
	public static final Drawable themedIcon33;
	public static final Drawable themedIcon34;
	public static final Drawable themedIcon35;
	public static final Drawable themedIcon36;
	public static final Drawable themedIcon37;
	public static final Drawable themedIcon39;
	/**
	 * Goes up by one on each real switch in setDarkTheme and is never reset here.
	 */
	public static int themeVersion;
	public static int hintColor;
	/**
	 * Colors from before the last switch, copied in setDarkTheme before applyThemeToActivity
	 * overwrites the current ones; filter and tint colors have no copy.
	 */
	public static int previousTextColor;
	public static int previousAccentColor;
	public static int previousDividerColor;
	public static int previousBackgroundColor;
	public static int previousHighlightColor;
	public static int previousSecondaryColor;
	public static int previousSubtleColor;
	public static int previousHintColor;
	
	static {
		isDark = true;
		tintColor = 0;
		accentColor = 0;
		dividerColor = 0;
		secondaryColor = 0;
		highlightColor = 0;
		backgroundColor = 0;
		subtleColor = 0;
		filterColor = 0;
		themeStyle = 0;
		textColor = 0;
		typedValueHolder = new TypedValue();
		themedIcon01 = App.instance.loadDrawable(R.drawable.drawable0068);
		themedIcon02 = App.instance.loadDrawable(R.drawable.drawable0075);
		themedIcon03 = App.instance.loadDrawable(R.drawable.drawable0083);
		themedIcon07 = new TransitionDrawable(
		  new Drawable[] { App.instance.loadDrawable(R.drawable.drawable006a),
		                   App.instance.loadDrawable(R.drawable.drawable0078) });
		// With cross-fade on, the first layer fades out while the second fades in, instead of the
		// second being drawn over an opaque first layer.
		themedIcon07.setCrossFadeEnabled(true);
		themedIcon11 = App.instance.loadDrawable(R.drawable.drawable0093);
		themeListeners = new ArrayList<>();
		themedIcon04 = App.instance.loadDrawable(R.drawable.drawable0065);
		themedIcon05 = App.instance.loadDrawable(R.drawable.drawable0066);
		themedIcon38 = App.instance.loadDrawable(R.drawable.drawable00a4);
		themedIcon40 = App.instance.loadDrawable(R.drawable.drawable006b);
		themedIcon06 = App.instance.loadDrawable(R.drawable.drawable0081);
		themedIcon08 = App.instance.loadDrawable(R.drawable.drawable0094);
		themedIcon09 = App.instance.loadDrawable(R.drawable.drawable009e);
		themedIcon10 = App.instance.loadDrawable(R.drawable.drawable00a2);
		themedIcon12 = App.instance.loadDrawable(R.drawable.drawable00a3);
		themedIcon13 = App.instance.loadDrawable(R.drawable.drawable00a7);
		themedIcon14 = App.instance.loadDrawable(R.drawable.drawable00ad);
		themedIcon15 = App.instance.loadDrawable(R.drawable.drawable009f);
		themedIcon16 = App.instance.loadDrawable(R.drawable.drawable008b);
		themedIcon17 = App.instance.loadDrawable(R.drawable.drawable00a5);
		themedIcon18 = App.instance.loadDrawable(R.drawable.drawable0090);
		themedIcon19 = App.instance.loadDrawable(R.drawable.drawable0091);
		themedIcon20 = App.instance.loadDrawable(R.drawable.drawable00a0);
		themedIcon21 = App.instance.loadDrawable(R.drawable.drawable0097);
		themedIcon22 = App.instance.loadDrawable(R.drawable.drawable0092);
		themedIcon23 = App.instance.loadDrawable(R.drawable.drawable00ac);
		themedIcon24 = App.instance.loadDrawable(R.drawable.drawable00ae);
		themedIcon25 = App.instance.loadDrawable(R.drawable.drawable009c);
		themedIcon26 = App.instance.loadDrawable(R.drawable.drawable00a6);
		themedIcon27 = App.instance.loadDrawable(R.drawable.drawable009a);
		themedIcon28 = App.instance.loadDrawable(R.drawable.drawable0096);
		themedIcon29 = App.instance.loadDrawable(R.drawable.drawable008d);
		themedIcon30 = App.instance.loadDrawable(R.drawable.drawable008c);
		themedIcon31 = App.instance.loadDrawable(R.drawable.drawable00a9);
		themedIcon32 = App.instance.loadDrawable(R.drawable.drawable00a1);
		themedIcon33 = App.instance.loadDrawable(R.drawable.drawable0095);
		themedIcon34 = App.instance.loadDrawable(R.drawable.drawable008a);
		themedIcon35 = App.instance.loadDrawable(R.drawable.drawable00a8);
		themedIcon36 = App.instance.loadDrawable(R.drawable.drawable0098);
		themedIcon37 = App.instance.loadDrawable(R.drawable.drawable008f);
		themedIcon39 = App.instance.loadDrawable(R.drawable.drawable0089);
	}
	
	/**
	 * Drops every registered callback, so later switches run none until new ones are added.
	 */
	public static void clearThemeListeners() {
        themeListeners.clear();
    }
	
	/**
	 * resolveAttribute is asked to follow references, so an attribute that points to a color
	 * resource gives the final value in data.
	 */
	public static int resolveThemeInt(int attr, Resources.Theme theme) {
        theme.resolveAttribute(attr, typedValueHolder, true);
		return typedValueHolder.data;
	}
	
	/**
	 * Always resolves the same fixed attribute and returns the resource id it points to, not its
	 * data.
	 */
	public static int resolveThemeResourceId(Resources.Theme theme) {
        theme.resolveAttribute(R.attr.attr0137, typedValueHolder, true);
		return typedValueHolder.resourceId;
	}
	
	/**
	 * SRC_IN keeps the drawable's own alpha and replaces its color, so icons keep their shape and
	 * take the given color.
	 */
	public static ColorFilter createColorFilter(int color) {
		return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
	}

    public static void updateIconAlpha() {
        // Reads the saved choice, with false (light) when nothing is saved, and sets both isDark
        // and the matching style in one step.
        Theme.themeStyle = (Theme.isDark = App.settings.getBoolean("theme_dark", false)) ? R.style.style000b : R.style.style0007;
        if (Theme.isDark) {
            // In dark mode four icons are drawn slightly translucent; 255 in the other branch is
            // fully opaque in the 0 to 255 alpha range.
            themedIcon03.setAlpha(230);
            themedIcon04.setAlpha(230);
            themedIcon02.setAlpha(210);
            themedIcon06.setAlpha(210);
        } else {
            themedIcon03.setAlpha(255);
            themedIcon04.setAlpha(255);
            themedIcon02.setAlpha(255);
            themedIcon06.setAlpha(255);
        }
    }
	
	public static void applyThemeToActivity(BaseActivity activity) {
		// Colors come from the activity's current theme, so setTheme must be called first, as
		// setDarkTheme does.
		Resources.Theme theme = activity.getTheme();
		Main main = activity instanceof Main ? (Main) activity : null;
		Theme.textColor = Theme.resolveThemeInt(R.attr.attr0061, theme);
		Theme.accentColor = Theme.resolveThemeInt(R.attr.attr0066, theme);
		Theme.dividerColor = Theme.resolveThemeInt(R.attr.attr005e, theme);
		Theme.secondaryColor = Theme.resolveThemeInt(R.attr.attr0065, theme);
		Theme.highlightColor = Theme.resolveThemeInt(R.attr.attr018f, theme);
		Theme.backgroundColor = Theme.resolveThemeInt(R.attr.attr0056, theme);
		Theme.subtleColor = Theme.resolveThemeInt(R.attr.attr0063, theme);
		Theme.filterColor = Theme.resolveThemeInt(R.attr.attr005f, theme);
		Theme.tintColor = Theme.resolveThemeInt(R.attr.attr0068, theme);
		Theme.hintColor = Theme.resolveThemeInt(R.attr.attr0060, theme);
		// One filter object in the current filter color, shared by icons 08 to 39; icons 01 to 07
		// and 40 keep their own colors.
		ColorFilter filter = Theme.createColorFilter(Theme.filterColor);
        themedIcon08.setColorFilter(filter);
        themedIcon09.setColorFilter(filter);
        themedIcon10.setColorFilter(filter);
        themedIcon11.setColorFilter(filter);
        themedIcon12.setColorFilter(filter);
        themedIcon13.setColorFilter(filter);
        themedIcon14.setColorFilter(filter);
        themedIcon15.setColorFilter(filter);
        themedIcon16.setColorFilter(filter);
        themedIcon17.setColorFilter(filter);
        themedIcon18.setColorFilter(filter);
        themedIcon19.setColorFilter(filter);
        themedIcon20.setColorFilter(filter);
        themedIcon21.setColorFilter(filter);
        themedIcon22.setColorFilter(filter);
        themedIcon23.setColorFilter(filter);
        themedIcon24.setColorFilter(filter);
        themedIcon25.setColorFilter(filter);
        themedIcon26.setColorFilter(filter);
        themedIcon27.setColorFilter(filter);
        themedIcon28.setColorFilter(filter);
        themedIcon29.setColorFilter(filter);
        themedIcon30.setColorFilter(filter);
        themedIcon31.setColorFilter(filter);
        themedIcon32.setColorFilter(filter);
        themedIcon33.setColorFilter(filter);
        themedIcon34.setColorFilter(filter);
        themedIcon35.setColorFilter(filter);
        themedIcon36.setColorFilter(filter);
        themedIcon37.setColorFilter(filter);
        themedIcon38.setColorFilter(filter);
        themedIcon39.setColorFilter(filter);
		// Only icon 01's alpha and the menu bar color differ between modes here; the bar is set
		// only when the activity is a Main whose materialMenu exists.
		if (isDark) {
            themedIcon01.setAlpha(210);
			if (main != null && main.materialMenu != null) {
                main.materialMenu.setBarColor(0xFFE5E5E5);
            }
		} else {
            themedIcon01.setAlpha(255);
			if (main != null && main.materialMenu != null) {
                main.materialMenu.setBarColor(Color.WHITE);
            }
		}
	}
	
	public static void setDarkTheme(BaseActivity activity, boolean dark) {
		// Asking for the mode already active does nothing: no save, no version bump, no callbacks.
		if (isDark != dark) {
            isDark = dark;
            // These copies have to be taken before applyThemeToActivity below, which replaces the
            // current colors.
            previousTextColor = textColor;
			previousAccentColor = accentColor;
			previousDividerColor = dividerColor;
			previousSecondaryColor = secondaryColor;
			previousHighlightColor = highlightColor;
			previousBackgroundColor = backgroundColor;
			previousSubtleColor = subtleColor;
			previousHintColor = hintColor;
			// apply() writes the choice in the background, so updateIconAlpha reads it at the next
			// start.
			App.settings.edit().putBoolean("theme_dark", isDark).apply();
			themeVersion++;
			// The style is set on the activity before the colors are read from its theme, so the
			// new values come from the new style.
			activity.setTheme(Theme.themeStyle = (isDark ?
			  R.style.style000b : R.style.style0007));
			applyThemeToActivity(activity);
			FileListConfig.initDrawableSlots();
			// Callbacks run after the colors and drawable slots are refreshed, so they see the new
			// values.
			for (Runnable runnable : Theme.themeListeners) {
                runnable.run();
            }
            // The drawable manager's tint list cache (mTintLists) is cleared by reflection, and any
            // failure is only logged, so a theme switch never fails on it.
            try {
                Field declaredField = AppCompatDrawableManager.class.getDeclaredField("mTintLists");
                declaredField.setAccessible(true);
                declaredField.set(AppCompatDrawableManager.get(), null);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
		}
	}
	
	public static void addThemeListener(Runnable runnable) {
        themeListeners.add(runnable);
    }
	
	/**
	 * Picks icon 05 when LicenseManager.isActive() reports true and icon 04 otherwise; only icon
	 * 04 gets the dark-mode alpha in updateIconAlpha.
	 */
	public static Drawable getNavigationIcon() {
		return (LicenseManager.isActive() ? Theme.themedIcon05 : Theme.themedIcon04);
	}
	
	/**
	 * Uses tintColor as it is at call time, so a filter made before a theme switch keeps the old
	 * color.
	 */
	public static ColorFilter createTintFilter() {
		return new PorterDuffColorFilter(Theme.tintColor, PorterDuff.Mode.SRC_IN);
	}
}
