/*
 * Gravity helpers that forward every call to one GravityBridge, chosen once when the class loads.
 * Callers always pass a layout direction, even on older platforms where the chosen bridge ignores
 * it.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;

/**
 * 重写Gravity以兼容所有安卓版本
 */
public final class GravityUtils
{
	static GravityBridge bridge;


	static
	{
		// API 17 and later gets the direction-aware bridge; earlier versions get the legacy one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			bridge = new ModernGravityBridge();
		else
			bridge = new LegacyGravityBridge();
	}

	public static int getAbsoluteGravity(int gravity, int layoutDirection)
	{
		return bridge.getAbsoluteGravity(gravity, layoutDirection);
	}

	public static void applyGravity(int gravity, int w, int h, Rect container, Rect outRect, int layoutDirection)
	{
		bridge.applyGravity(gravity, w, h, container, outRect, layoutDirection);
	}
}
