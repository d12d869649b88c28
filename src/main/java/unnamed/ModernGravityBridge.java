/*
 * API 17 and later gravity bridge that passes layoutDirection to the platform Gravity methods, so
 * relative gravity is resolved against it.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Gravity;

final class ModernGravityBridge implements GravityBridge
{


	@Override
	public final int getAbsoluteGravity(int gravity, int layoutDirection)
	{
		return Gravity.getAbsoluteGravity(gravity, layoutDirection);
	}

	@Override
	public final void applyGravity(int gravity, int w, int h, Rect container, Rect outRect, int layoutDirection)
	{
		Gravity.apply(gravity, w, h, container, outRect, layoutDirection);
	}
}
