/*
 * Abstracts reading a tracker's X and Y velocity for a given pointer id.
 */
package unnamed;

import android.view.VelocityTracker;

interface VelocityProvider {
	float getYVelocity(VelocityTracker tracker, int pointer);
	float getXVelocity(VelocityTracker tracker, int pointer);
}
