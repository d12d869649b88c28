/*
 * Receives scroll deltas, a zoom factor with its focus point, and a fling start point with its
 * velocity.
 */
package unnamed;

public interface GestureListener {

	void onScroll(float dx, float dy);

	void onZoom(float factor, float focusX, float focusY);

	void onFling(float x, float y, float velocityX, float velocityY);
}
