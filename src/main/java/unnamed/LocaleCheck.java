/*
 * Decides once, at class load, whether the language is Chinese and the region is mainland China.
 * It prefers the user.language, user.region and user.country system properties and falls back to
 * Locale.getDefault() only when the language property is not zh. The getters return these cached
 * flags.
 */
package unnamed;

import java.util.Locale;

public final class LocaleCheck {
    private static boolean china;
    private static boolean chinese;
    public static boolean getChina() {
        return china;
    }
    public static boolean getChinese() {
        return chinese;
    }
    static {
        chinese = "zh".equals(System.getProperty("user.language", "en"));
        if (chinese) {
            String ret = System.getProperty("user.region");
            if (ret != null) {
                // user.region may carry a suffix after '_', and only the part before it is
                // compared with CN.
                int pos = ret.indexOf('_');
                if (pos >= 0)
                    ret = ret.substring(0, pos);
            } else {
                ret = System.getProperty("user.country", "");
            }
            china = "CN".equals(ret);
        } else {
            Locale locale = Locale.getDefault();
            if ("zh".equals(locale.getLanguage())){
                chinese = true;
                china = "CN".equals(locale.getCountry());
            }
        }
    }
}
