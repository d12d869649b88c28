/*
 * Velocity lookup that ignores the pointer id and returns the tracker's pointer-independent X or Y
 * velocity.
 */
package unnamed;

import android.view.VelocityTracker;

final class LegacyVelocityProvider implements VelocityProvider {
	@Override
	public final float getYVelocity(VelocityTracker tracker, int pointer) {
		return tracker.getYVelocity();
	}

	@Override
	public final float getXVelocity(VelocityTracker tracker, int pointer) {
		return tracker.getXVelocity();
	}
}
