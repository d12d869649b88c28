/*
 * Reads a CompoundButton's private button drawable through reflection. The field lookup is cached
 * in static state, and null is returned whenever the field is missing or cannot be read.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

import java.lang.reflect.Field;

@TargetApi(9)
final class ButtonDrawableReader
{
	private static Field buttonDrawableField;
	private static boolean reflectionReady;

	static Drawable getButtonDrawable(CompoundButton view)
	{
		// The lookup runs only once. reflectionReady is set even when it fails, so a missing field
		// is never searched for again.
		if (!reflectionReady)
		{
			try
			{
				buttonDrawableField = CompoundButton.class.getDeclaredField("mButtonDrawable");
				buttonDrawableField.setAccessible(true);
			}
			catch (NoSuchFieldException e)
			{
			}
			reflectionReady = true;
		}
		if (buttonDrawableField != null)
		{
			try
			{
				return (Drawable)buttonDrawableField.get(view);
			}
			catch (IllegalAccessException e)
			{
				buttonDrawableField = null;
			}
		}
		return null;
	}
}
