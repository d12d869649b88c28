/*
 * Pre-API-17 gravity bridge; both methods ignore layoutDirection.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Gravity;

final class LegacyGravityBridge implements GravityBridge
{


	@Override
	public final int getAbsoluteGravity(int gravity, int layoutDirection)
	{
		// Only clears bit 0x800000 and leaves every other gravity bit as it was.
		return gravity & ~0x800000;
	}

	@Override
	public final void applyGravity(int gravity, int w, int h, Rect container, Rect outRect, int layoutDirection)
	{
		// The platform call without a direction argument.
		Gravity.apply(gravity, w, h, container, outRect);
	}
}
