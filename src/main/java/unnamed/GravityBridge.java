/*
 * Contract for the two gravity implementations that GravityUtils chooses between by platform
 * version.
 */
package unnamed;

import android.graphics.Rect;

interface GravityBridge
{
	int getAbsoluteGravity(int gravity, int layoutDirection);
	void applyGravity(int gravity, int w, int h, Rect container, Rect outRect, int layoutDirection);
}
