/*
 * Resolves the layout direction for a locale by delegating directly to
 * TextUtils.getLayoutDirectionFromLocale.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Locale;

final class LayoutDirectionImpl
extends LayoutDirectionBase {
    @Override
    public final int getLayoutDirection(Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale);
    }
}
