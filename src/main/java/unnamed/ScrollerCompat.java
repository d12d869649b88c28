/*
 * Wraps an OverScroller, exposing vertical-only fling and spring-back and a velocity that reads as
 * zero before API 14.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

public final class ScrollerCompat {
    public OverScroller scroller;

    private final boolean useCurrVelocity;

    private ScrollerCompat(final boolean currVel, Context context, Interpolator interpolator) {
        useCurrVelocity = currVel;
        this.scroller = interpolator != null ?
                new OverScroller(context, interpolator) : new OverScroller(context);
    }

    /**
     * Velocity support is fixed by SDK level at creation: ICE_CREAM_SANDWICH and later report the
     * scroller's own velocity.
     */
    public static ScrollerCompat create(Context context, Interpolator interpolator) {
        return new ScrollerCompat(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH, context, interpolator);
    }

    public final float getCurrVelocity() {
        if (useCurrVelocity) {
            return scroller.getCurrVelocity();
        } else {
            return 0;
        }
    }

    /**
     * Arguments pass straight through as startX, startY, dx, dy and duration.
     */
    public final void startScroll(int i, int i2, int i3, int i4, int i5) {
        scroller.startScroll(i, i2, i3, i4, i5);
    }

    public final void fling(int i, int i2, int i3, int i4, int i5, int i6, int i7) {
        // startX is fixed at 0, so the seven arguments are startY, velocityX, velocityY, minX,
        // maxX, minY and maxY.
        scroller.fling(0, i, i2, i3, i4, i5, i6, i7);
    }

    public final boolean springBack(int i, int i2, int i3) {
        // x is held to the range 0..0 and y to 0..i3, so only vertical overscroll springs back.
        return scroller.springBack(i, i2, 0, 0, 0, i3);
    }
}
