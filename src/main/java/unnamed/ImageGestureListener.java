/*
 * Gesture callbacks for a SubsamplingScaleImageView covering double tap, fling and confirmed
 * single tap. The double-tap and fling paths each check a chain of the view's static accessors
 * and, when any check fails, defer to the base listener, so only the guarded paths change view
 * state. A qualifying fling builds a CenterAnimation toward a center projected from the fling
 * velocity, and a confirmed single tap becomes performClick on the view.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import bin.mt.ui.subscaleview.SubsamplingScaleImageView;

/*
 * 图片视图的双击、滑动和单击手势处理器。
 */
public final class ImageGestureListener extends GestureDetector.SimpleOnGestureListener {

    final SubsamplingScaleImageView view;
    final Context context;

    public ImageGestureListener(SubsamplingScaleImageView view, Context context) {

        super();

        this.view = view;
        this.context = context;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {

        // Any failed guard here hands the event to the base listener's onDoubleTapEvent result.
        if (SubsamplingScaleImageView.OO(view)) {

            if (SubsamplingScaleImageView._0_8(view) && SubsamplingScaleImageView.oO(view) != null) {

                // Runs before the _0O_4 branch, so it happens on every double tap that passes both
                // guards.
                SubsamplingScaleImageView.o(view, context);

                if (SubsamplingScaleImageView._0O_4(view)) {

                    // The touch point and oO's coordinates are copied into new PointF objects, so
                    // later changes to oO do not alter the stored values.
                    SubsamplingScaleImageView.o(view, new PointF(e.getX(), e.getY()));
                    SubsamplingScaleImageView._0_5(view, new PointF(SubsamplingScaleImageView.oO(view).x, SubsamplingScaleImageView.oO(view).y));
                    SubsamplingScaleImageView.o(view, SubsamplingScaleImageView.o0(view));
                    SubsamplingScaleImageView.Oo(view);
                    SubsamplingScaleImageView._0o_3(view);
                    SubsamplingScaleImageView.O0(view);
                    SubsamplingScaleImageView.oO(view, view.o(SubsamplingScaleImageView._00_3(view)));
                    SubsamplingScaleImageView.oo(view, new PointF(e.getX(), e.getY()));
                    SubsamplingScaleImageView.o0(view, new PointF(SubsamplingScaleImageView.o0O(view).x, SubsamplingScaleImageView.o0O(view).y));
                    SubsamplingScaleImageView.oOO(view);

                    // This path leaves the double tap unconsumed; the other qualifying path
                    // returns true.
                    return false;
                } else {

                    // The touch point is passed once through view.o and once as a plain PointF.
                    SubsamplingScaleImageView.o(view, view.o(new PointF(e.getX(), e.getY())), new PointF(e.getX(), e.getY()));
                }

                return true;
            } else {

                return super.onDoubleTapEvent(e);
            }
        } else {

            return super.onDoubleTapEvent(e);
        }
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        if (SubsamplingScaleImageView.o(view)) {

            // A fling needs more than 50 px of travel on at least one axis and more than 500 px/s
            // on at least one axis; the axes are tested separately, so 60 px of horizontal travel
            // with 600 px/s vertical speed qualifies.
            if (SubsamplingScaleImageView._0_8(view) && SubsamplingScaleImageView.oO(view) != null && e1 != null && e2 != null
                    && (Math.abs(e1.getX() - e2.getX()) > 50 || Math.abs(e1.getY() - e2.getY()) > 50)
                    && (Math.abs(velocityX) > 500 || Math.abs(velocityY) > 500) && !SubsamplingScaleImageView.oo(view)) {

                // The end offset is the current oO plus a quarter second of motion at fling speed:
                // oO.x = -100 with velocityX = 1200 gives vTranslateEnd.x = 200.
                PointF vTranslateEnd = new PointF(SubsamplingScaleImageView.oO(view).x + (velocityX * 0.25f), SubsamplingScaleImageView.oO(view).y + (velocityY * 0.25f));
                // Half the view width minus the end offset, divided by o0(view): width 1000, end x
                // 200 and o0 = 2 give (500 - 200) / 2 = 150; the width is halved with integer
                // division, so 1001 also gives 500.
                float sCenterXEnd = ((view.getWidth() / 2) - vTranslateEnd.x) / SubsamplingScaleImageView.o0(view);
                float sCenterYEnd = ((view.getHeight() / 2) - vTranslateEnd.y) / SubsamplingScaleImageView.o0(view);
                CenterAnimation animation = new CenterAnimation(view, new PointF(sCenterXEnd, sCenterYEnd), (byte) 0);
                // Easing 1 must be in the set oo() returns, otherwise this throws before any
                // animation starts.
                if (!SubsamplingScaleImageView.oo().contains(1)) {
                    throw new IllegalArgumentException("Unknown easing type: 1");
                }
                animation.easing = 1;
                animation.panLimited = false;
                CenterAnimation.withOrigin(animation, 3).start();

                return true;
            } else {

                return super.onFling(e1, e2, velocityX, velocityY);
            }
        } else {

            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {

        // The tap is always consumed once performClick has been called.
        view.performClick();

        return true;
    }
}
