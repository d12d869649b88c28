package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Chooses a gesture touch handler based on the API level of the device.
 */
public final class GestureHelper {
	private final TouchCallback detector;

	public GestureHelper(Context context, GestureDetector.OnGestureListener listener) {
		// Devices above JELLY_BEAN_MR1 use GestureTouchHandler. Older ones use the legacy handler.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
			detector = new GestureTouchHandler(context, listener);
		} else {
			detector = new LegacyGestureTouchHandler(context, listener);
		}
	}

	public final boolean onTouchEvent(MotionEvent event) {
		return detector.onTouch(event);
	}
}
