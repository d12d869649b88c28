/*
 * Reports a locale's layout direction by delegating to an implementation chosen once at class load
 * from the platform version, and holds an empty locale constant and two script codes.
 */
package unnamed;

import android.os.Build;

import java.util.Locale;

public final class LocaleUtils {
    public static final Locale EMPTY_LOCALE;

    private static LayoutDirectionBase impl;

    static {
        // API 17 (JELLY_BEAN_MR1) is where the platform gained layout-direction support, so older
        // devices get the base implementation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            impl = new LayoutDirectionImpl();
        } else {
            impl = new LayoutDirectionBase();
        }
        EMPTY_LOCALE = new Locale("", "");
    }

    public static int getLayoutDirection(Locale locale) {
        return impl.getLayoutDirection(locale);
    }

    static String arabic = "Arab";
    static String hebrew = "Hebr";
}
