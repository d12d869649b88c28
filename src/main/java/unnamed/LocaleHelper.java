/*
 * Maps a language key to a Locale and writes it into a context's resource configuration. When the
 * given context is not the application instance, the same key is applied to that instance too. The
 * configuration is rewritten only when its primary locale differs from the target, so calling
 * again with the same key changes nothing.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import bin.mt.plus.App;

import java.util.Locale;

public final class LocaleHelper {

    /**
     * When this is non-null, the "auto" key uses it in place of Locale.getDefault().
     */
    public static Locale currentLocale;

    private static void applyLocale(Context context, String key) {
        Resources res = context.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        Configuration config = res.getConfiguration();

        Locale target;
        switch (key) {
            case "auto":
                if (currentLocale != null)
                    target = currentLocale;
                else
                    target = Locale.getDefault();
                break;
            case "en":
                target = Locale.ENGLISH;
                break;
            case "ru":
            case "uk":
            case "es":
            case "tr":
            case "ug":
            case "ar":
                target = new Locale(key);
                break;
            case "pt-rBR":
                target = new Locale("pt", "BR");
                break;
            case "zh-rCN":
                target = Locale.SIMPLIFIED_CHINESE;
                break;
            case "zh-rTW":
                target = Locale.TRADITIONAL_CHINESE;
                break;
            default:
                // Any other key, for example "de", throws here; a null key fails even earlier,
                // because a switch on a null String throws NullPointerException.
                throw new IllegalArgumentException("Unknown language name: " + key);
        }

        boolean needsUpdate;
        // From API 24 the configuration holds a LocaleList, and only its first entry is compared
        // and replaced; older versions use the single locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList currentLocales = config.getLocales();
            needsUpdate = !currentLocales.get(0).equals(target);
            if (needsUpdate)
                config.setLocale(target);
        } else {
            needsUpdate = !config.locale.equals(target);
            if (needsUpdate)
                config.locale = target;
        }

        // The change reaches these Resources only through updateConfiguration, which also
        // reapplies the current display metrics.
        if (needsUpdate)
            res.updateConfiguration(config, metrics);
    }

    public static void setLanguage(Context context, String key) {
        applyLocale(context, key);
        // This keeps the application context's resources in the same language as the given
        // context, and the identity check stops the same object from being updated twice.
        if (context != App.instance)
            applyLocale(App.instance, key);
    }
}
