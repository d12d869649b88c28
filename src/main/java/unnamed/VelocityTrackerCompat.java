/*
 * Chooses one VelocityStrategy when the class loads, the API 11 one on Honeycomb or later and the
 * legacy one otherwise. It forwards every per-pointer X or Y velocity query to that strategy.
 */
package unnamed;

import android.os.Build;
import android.view.VelocityTracker;

@SuppressWarnings("WeakerAccess")
public final class VelocityTrackerCompat
{
	static VelocityStrategy impl;
	static
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			impl = new VelocityTrackerApi11();
		}
		else
		{
			impl = new VelocityTrackerLegacy();
		}
	}

	public static float getYVelocity(final VelocityTracker tracker, final int pointerId)
	{
		return impl.getYVelocity(tracker, pointerId);
	}

	public static float getXVelocity(final VelocityTracker tracker, final int pointerId)
	{
		return impl.getXVelocity(tracker, pointerId);
	}
}
