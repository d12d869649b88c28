/*
 * Shows text in upper case using the locale read from the context's configuration when the object
 * is built, while the underlying text stays as it was. A later locale change does not reach an
 * instance that already exists.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public final class AllCapsTransformation implements TransformationMethod {

    private Locale locale;

    @SuppressWarnings("deprecation")
    public AllCapsTransformation(Context context) {
        this.locale = context.getResources().getConfiguration().locale;
    }

    @Override
    public final CharSequence getTransformation(CharSequence source, View view) {
        // Null stays null. Case mapping follows the locale's rules, so under a Turkish locale "i"
        // becomes "İ".
        return source != null ? source.toString().toUpperCase(locale) : null;
    }

    @Override
    public final void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {

    }
}
