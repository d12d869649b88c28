/*
 * Touch handler that adds pinch-zoom: each event goes first to a ScaleGestureDetector, whose
 * ScaleListener scales the target, then to the base handler.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(8)
public final class ScaleGestureHelper extends BaseTouchHandler {
    protected final ScaleGestureDetector scaleDetector;

    public ScaleGestureHelper(Context context) {
        super(context);
        ScaleListener listener = new ScaleListener(this);
        scaleDetector = new ScaleGestureDetector(context, listener);
    }

    @Override
    public final boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // An IllegalArgumentException from either step is swallowed and the event is still
        // reported as consumed.
        try {
            scaleDetector.onTouchEvent(event);
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException ignored) {
        }
        return true;
    }
}
