/*
 * Approximates a path-shaped easing curve by sampling the path at evenly spaced distances and
 * storing each point's x and y. For an input it binary-searches the two samples whose x values
 * bracket it and linearly interpolates between their y values. The search assumes x grows along
 * the path.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

@TargetApi(9)
final class PathInterpolatorPreV21 implements Interpolator {
	private final float[] xCoords;
	private final float[] yCoords;

	public PathInterpolatorPreV21(final Path path) {
		PathMeasure pathMeasure = new PathMeasure(path, false);
		final float pathLength = pathMeasure.getLength();
		// Samples about every 0.002 units of path length, e.g. a length of 1.5 gives 751 points.
		final int numPoints = (int) (pathLength / 2e-3f) + 1;
		xCoords = new float[numPoints];
		yCoords = new float[numPoints];
		final float[] pos = new float[2];
		for (int i = 0; i < numPoints; ++i) {
			final float distance = (i * pathLength) / (numPoints - 1);
			pathMeasure.getPosTan(distance, pos, null);
			xCoords[i] = pos[0];
			yCoords[i] = pos[1];
		}
	}

	@Override
	public float getInterpolation(final float t) {
		if (t <= 0)
			return 0;

		if (t >= 1)
			return 1;

		// Do a binary search for the correct x to interpolate between.
		int startIndex = 0;
		int endIndex = xCoords.length - 1;

		// Keeps xCoords[startIndex] <= t < xCoords[endIndex] until the two indices are adjacent.
		while (endIndex - startIndex > 1) {
			final int midIndex = (startIndex + endIndex) / 2;
			if (t < xCoords[midIndex])
				endIndex = midIndex;
			else
				startIndex = midIndex;
		}

		final float xRange = xCoords[endIndex] - xCoords[startIndex];
		// Two samples with the same x would divide by zero, so the start y is returned instead.
		if (xRange == 0)
			return yCoords[startIndex];
		final float tInRange = t - xCoords[startIndex];
		final float fraction = tInRange / xRange;

		final float startY = yCoords[startIndex];
		final float endY = yCoords[endIndex];
		return startY + (fraction * (endY - startY));
	}
}
