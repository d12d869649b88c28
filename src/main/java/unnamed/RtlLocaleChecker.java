/*
 * Matcher whose default answer is whether the default locale lays out right to left, which is
 * layout direction 1 from LocaleUtils.
 */
package unnamed;

import java.util.Locale;

final class RtlLocaleChecker extends CharMatcher2 {
    public static final RtlLocaleChecker INSTANCE = new RtlLocaleChecker();

    public RtlLocaleChecker() {
        super(null);
    }

    @Override
    protected final boolean defaultMatch() {
        return LocaleUtils.getLayoutDirection(Locale.getDefault()) == 1;
    }
}
