/*
 * Forwards compound-button drawable and tint calls to one implementation. That implementation is
 * picked once, when the class loads, from the running SDK level: one for API 23 and up, one for 21
 * to 22, and a base one for anything older.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.CompoundButton;

public final class CompoundButtonHelper
{
	/**
	 * Assigned only in the static initializer; every public method delegates to it.
	 */
	private static CompoundButtonHelperImpl IMPL;

	static
	{
		int version = Build.VERSION.SDK_INT;
		if (version >= 23)
			IMPL = new CompoundButtonHelperApi23();
		else if (version >= 21)
			IMPL = new CompoundButtonHelperApi21();
		else
			IMPL = new CompoundButtonHelperBase();
	}

	public static Drawable getButtonDrawable(CompoundButton b)
	{
		return IMPL.getButtonDrawable(b);
	}

	public static void setButtonTintList(CompoundButton b, ColorStateList tint)
	{
		IMPL.setButtonTintList(b, tint);
	}

	public static void setButtonTintMode(CompoundButton b, PorterDuff.Mode tintMode)
	{
		IMPL.setButtonTintMode(b, tintMode);
	}
}
