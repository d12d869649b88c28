/*
 * Shows text on one line in upper case: the superclass's single-line transformation runs first,
 * then its result is upper-cased, and null passes through as null.
 */
package unnamed;

import android.content.Context;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;

import java.util.Locale;

final class AllCapsTransformationMethod extends SingleLineTransformationMethod {
	private Locale locale;

	public AllCapsTransformationMethod(Context context) {
		// The locale is read once here, so later configuration changes are not picked up.
		this.locale = context.getResources().getConfiguration().locale;
	}

	@Override
	public final CharSequence getTransformation(CharSequence source, View v) {
		CharSequence newSource = super.getTransformation(source, v);
		return newSource != null ? newSource.toString().toUpperCase(locale) : null;
	}
}
