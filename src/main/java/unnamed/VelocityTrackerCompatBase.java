/*
 * Implements VelocityProvider by passing the pointer id straight to VelocityTracker's own
 * per-pointer X and Y velocity getters, unchanged.
 */
package unnamed;

import android.view.VelocityTracker;

final class VelocityTrackerCompatBase implements VelocityProvider {
    @Override
    public final float getYVelocity(VelocityTracker velocityTracker, int pointerId) {
        return velocityTracker.getYVelocity(pointerId);
    }

    @Override
    public final float getXVelocity(VelocityTracker velocityTracker, int pointerId) {
        return velocityTracker.getXVelocity(pointerId);
    }
}
