package unnamed;

/**
 * Used to calculate the position of a fling animation
 */
final class FlingState {

    int lastPosition;

    // Animation time at which the scroll started
    long startTime = Long.MIN_VALUE;

    // Animation time of the last delta computation
    long lastTime = 0;

    /**
     * deltaX and deltaY hold the latest frame's step in pixels, truncated to int.
     */
    int deltaX = 0;

    int deltaY = 0;

    float xScale;

    float yScale;

    /**
     * The duration of the acceleration phase, in milliseconds.
     */
    int accelDuration;

    /**
     * The animation time at which deceleration started, or -1 while not decelerating.
     */
    long decelStartTime = -1;

    /**
     * The duration of the linear deceleration phase, in milliseconds.
     */
    int decelDuration;

    /**
     * The progress value at which deceleration started.
     */
    float decelRatio;

    /**
     * Get the current progress of the scroll during an animation.
     *
     * @param currentTime the current animation time, in milliseconds.
     * @return a value in the range [0.0f, 1.0f].
     */
    final float interpolate(long currentTime) {
        // not started yet
        if (currentTime < startTime) {
            return 0.0f;
        }
        float distanceCoef;

        // Are we decelerating?
        if (decelStartTime >= 0L && currentTime >= decelStartTime) {
            long deltaT = currentTime - decelStartTime;
            // Rises from 1 - decelRatio to 1.0 over decelDuration; with decelRatio 0.5, halfway
            // through gives 0.75.
            distanceCoef = 1.0f - decelRatio + decelRatio * AutoScrollController.clamp(((
                    float) deltaT) / decelDuration, 0.0f, 1.0f);
        } else {
            // Still accelerating
            float deltaT = (float) (currentTime - startTime);
            // Ramps from 0 to 0.5 over accelDuration; with accelDuration 500, 250 ms in gives
            // 0.25.
            distanceCoef = 0.5f * AutoScrollController.clamp(deltaT / accelDuration, 0.0f, 1.0f);
        }

        return distanceCoef;

    }
}
