package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Touch listener that scrolls a target view while the touch lies in an edge area of the touched
 * view. Subclasses supply scrollBy and canTargetScroll. Scrolling starts only after
 * setEnabled(true), because enabled starts false.
 */
public abstract class AutoScrollController implements View.OnTouchListener {
	/**
	 * Maximum scroll velocity, as measured in dips per second
	 */
	private static final int MAX_FLING_VELOCITY = 1575;

	/**
	 * Minimum scroll velocity, as measured in dips per second
	 */
	private static final int MIN_FLING_VELOCITY = 315;

	/** Scroll while the touch is inside the edge area. */
	private static final int EDGE_TYPE_INSIDE = 0;

	/**
	 * Scroll while the touch is inside the edge area, and keep full speed
	 * beyond the view once scrolling has started.
	 */
	private static final int EDGE_TYPE_INSIDE_EXTEND = 1;

	/** Scroll only while the touch is outside the view. */
	private static final int EDGE_TYPE_OUTSIDE = 2;

	/*
	 * Duration of the time between activating the auto-scrolling and starting
	 * to scroll, in milliseconds
	 */
	private static final int DELAY_TIME = ViewConfiguration.getTapTimeout();

	private final View target;

	/**
	 * The delay in milliseconds between triggering the auto-scroll action and
	 * starting to scroll
	 */
	private int delayTime;

	boolean scrolling, animating, pressed;
	private boolean exclusive, enabled, wasActive;

	final FlingState scroller = new FlingState();
	private final Interpolator edgeInterpolator = new AccelerateInterpolator();

	/**
	 * Runnable that performs the scrolling; on the first activation it is
	 * posted with {@code #delayTime}.
	 */
	private Runnable scrollRunnable;

	/**
	 * Determines how the touch position inside the edge area is turned into
	 * scrolling: one of {@link #EDGE_TYPE_INSIDE},
	 * {@link #EDGE_TYPE_INSIDE_EXTEND} or {@link #EDGE_TYPE_OUTSIDE}.
	 */
	private int edgeType;

	/**
	 * Maximum size of the edge area per axis, in pixels.
	 */
	private float[] maxVelocityLimit;

	/**
	 * Size of the edge area per axis, relative to the size of the view
	 */
	private float[] relativeVelocity;

	/**
	 * Scroll speed per millisecond at full edge strength, relative to the size
	 * of the target view
	 */
	private float[] acceleration;

	/**
	 * Minimum velocity for automatic scrolling, in pixels per millisecond
	 */
	private float[] minVelocity;

	/**
	 * Maximum velocity for automatic scrolling, in pixels per millisecond
	 */
	private float[] maxVelocity;

	/**
	 * Construct a new AutoScrollController for the specified view.
	 * 
	 * @param target
	 *            the view to scroll
	 */
	public AutoScrollController(View target) {
		this.target = target;

		final DisplayMetrics metrics = Resources.getSystem()
				.getDisplayMetrics();
		// Dips to pixels, rounded. At density 2, 1575 * 2 + .5 gives 3150 px/s, stored below as
		// 3.15 px/ms, and the minimum becomes 630 px/s, or 0.63 px/ms.
		final int maxVelocityXY = (int) (MAX_FLING_VELOCITY * metrics.density + .5f);
		final int minVelocityXY = (int) (MIN_FLING_VELOCITY * metrics.density + .5f);

		maxVelocity = new float[] { maxVelocityXY / 1000f,
				maxVelocityXY / 1000f };
		minVelocity = new float[] { minVelocityXY / 1000f,
				minVelocityXY / 1000f };

		edgeType = EDGE_TYPE_INSIDE_EXTEND;

		// With no pixel cap, the edge size comes only from relativeVelocity times the view size.
		maxVelocityLimit = new float[] { Float.MAX_VALUE, Float.MAX_VALUE };
		// Each edge area is 20% of the touched view. A 1000 px tall view has 200 px edges at the
		// top and at the bottom.
		relativeVelocity = new float[] { 0.20f, 0.20f };
		// The full-strength speed is 0.001 times the target size, so a 1000 px target gives 1
		// px/ms before the min/max clamp.
		acceleration = new float[] { 0.001f, 0.001f };

		delayTime = DELAY_TIME;

		// lastPosition caps the elapsed time that stepScroller records, in milliseconds.
		scroller.accelDuration = 500;
		scroller.lastPosition = 500;
	}

	/**
	 * Returns how strongly the position lies inside the edge area.
	 * 
	 * @param current
	 *            The distance of the position from the edge.
	 * @param edgeSize
	 *            The size of the edge area.
	 * @return A value from 0 to 1.
	 */
	private float computeEdgeValue(final float current, final float edgeSize) {
		// A zero edge size, from a zero-size view or a zero ratio, means no scrolling and avoids a
		// division by zero.
		if (edgeSize == 0)
			return 0;
		final int edgeType;

		edgeType = this.edgeType;

		switch (edgeType) {
		case EDGE_TYPE_INSIDE_EXTEND:
		case EDGE_TYPE_INSIDE:
			// current is the distance from the edge, and it is negative outside the view. With
			// edgeSize 200, current 50 gives 0.75.
			if (current < edgeSize) {
				if (current >= 0)
					// somewhere inside the edge area
					return 1 - current / edgeSize;
				if (scrolling && edgeType == EDGE_TYPE_INSIDE_EXTEND)
					// beyond the view while already scrolling
					return 1;
			}
			break;
		case EDGE_TYPE_OUTSIDE:
			// The value grows with the distance outside the view and is not capped here. With
			// current -300 and edgeSize 200 it gives 1.5, which the caller clamps.
			if (current < 0)
				return current / -edgeSize;
			break;
		default:
			break;
		}
		return 0f;
	}

	/**
	 * Checks the maximum first, so when minValue > maxValue the result is maxValue.
	 */
	static float clamp(float value, float minValue, float maxValue) {
		return value > maxValue ? maxValue : value < minValue ? minValue
				: value;
	}

	/**
	 * Computes the scroll velocity of one axis from the touch position inside
	 * the edge areas.
	 * 
	 * @param index
	 *            0 for x scrolling, 1 for Y scrolling
	 * @param coordinate
	 *            X or Y coordinate, inside the touched view
	 * @param size
	 *            Width or height of the touched view
	 * @param direction
	 *            Width or height of the target view
	 * 
	 * @return The velocity of this axis, in pixels per millisecond.
	 */
	private float computeScrollDelta(int index, final float coordinate,
			final float size, final float direction) {
		// first get the edge size. This is the size in pixels from
		// the top and bottom of the area that allows scrolling.
		final float relativeVel = relativeVelocity[index];

		float edgePercent;
		float edgeSize = relativeVel * size;

		edgeSize = clamp(edgeSize, 0, maxVelocityLimit[index]);

		// The near edge and the far edge are measured separately. When the two edge areas overlap,
		// their strengths cancel in the difference.
		final float edgeValue = computeEdgeValue(coordinate, edgeSize);
		final float opposite = computeEdgeValue(size - coordinate, edgeSize);
		// positive near the far edge, negative near the near edge
		final float edgeDelta = opposite - edgeValue;

		// The interpolator acts on the magnitude so the sign is kept. The default
		// AccelerateInterpolator squares it, so 0.5 becomes 0.25.
		if (edgeDelta < 0)
			edgePercent = -edgeInterpolator.getInterpolation(-edgeDelta);
		else if (edgeDelta > 0)
			edgePercent = edgeInterpolator.getInterpolation(edgeDelta);
		else
			return 0;

		// Needed because EDGE_TYPE_OUTSIDE can yield strengths above 1.
		edgePercent = clamp(edgePercent, -1, 1);
		if (edgePercent == 0)
			return 0;

		final float acceleration = this.acceleration[index];
		final float minVelocity = this.minVelocity[index];
		final float maxVelocity = this.maxVelocity[index];
		// The speed scales with the target view, not with the touched view.
		final float velocity = acceleration * direction;

		// Any nonzero strength scrolls at least minVelocity. Strength 0.25 at 1 px/ms gives 0.25,
		// which is raised to 0.63 at density 2.
		if (edgePercent > 0)
			return clamp(edgePercent * velocity, minVelocity, maxVelocity);
		return -clamp(-edgePercent * velocity, minVelocity, maxVelocity);
	}

	/**
	 * Enables or disables scrolling.
	 * <p>
	 * Specifying {@code false} for the enabled state stops scrolling initiated
	 * by this controller.
	 * 
	 * @param enabled
	 *            true to enable scrolling, false to disable
	 * @return this controller
	 */
	public final AutoScrollController setEnabled(boolean enabled) {
		// Disabling while enabled runs stepScroller to stop the current scroll.
		if (this.enabled && !enabled)
			stepScroller();
		this.enabled = enabled;
		return this;
	}

	/**
	 * Scrolls the target view.
	 * 
	 * @param delta
	 *            the amount to scroll, in pixels
	 */
	public abstract void scrollBy(int delta);

	/**
	 * Checks if there is room to scroll in the direction you can specify.
	 * 
	 * @param delta
	 *            direction to scroll, positive values represent scrolling
	 *            down
	 * @return true if there is scrolling room left, false otherwise
	 */
	public abstract boolean canTargetScroll(int delta);

	final boolean canScroll() {
		final FlingState s = scroller;
		// A zero scale gives 0/0 = NaN, and casting NaN to int gives 0. Only the vertical
		// direction decides the result.
		final int yDir = (int) (s.yScale / Math.abs(s.yScale));
		final int xDir = (int) (s.xScale / Math.abs(s.xScale));
		return yDir != 0 && canTargetScroll(yDir);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets the event reach other handlers while disabled.
		if (!enabled)
			return false;

		switch (MotionEventCompat.getActionMasked(event)) {
		case MotionEvent.ACTION_DOWN:
			// A new gesture resets wasActive, so its first activation waits delayTime again.
			pressed = true;
			wasActive = false;
			// fall-through to ACTION_MOVE intended
		case MotionEvent.ACTION_MOVE:
			final float xVel = computeScrollDelta(0, event.getX(), v.getWidth(),
					target.getWidth());
			final float yVel = computeScrollDelta(1, event.getY(),
					v.getHeight(), target.getHeight());

			final FlingState scroller = this.scroller;

			// Both velocities are stored on every down or move, including while scrolling is
			// already active.
			scroller.xScale = xVel;
			scroller.yScale = yVel;
			// The runnable is started only once per scroll, and not at all when the target has no
			// vertical room in that direction.
			if (scrolling || !canScroll())
				break;

			if (scrollRunnable == null)
				scrollRunnable = new FlingRunnable(this);

			scrolling = true;
			animating = true;
			// The first activation of a gesture waits the tap timeout. Later activations in the
			// same gesture, or a delay of zero or less, run at once.
			if (wasActive || delayTime <= 0)
				scrollRunnable.run();
			else
				ElevationUtils.postOnAnimationDelayedCompat(target,
						scrollRunnable, delayTime);
			wasActive = true;

			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			stepScroller();
			break;
		}

		return exclusive && scrolling;
	}

	/**
	 * While animating, only scrolling is cleared. Otherwise it records the clamped elapsed time,
	 * the current ratio and the deceleration start.
	 */
	private void stepScroller() {
		if (animating) {
			scrolling = false;
			return;
		}

		final FlingState scroller = this.scroller;
		final long time = AnimationUtils.currentAnimationTimeMillis();

		// elapsed time, limited to 0..lastPosition
		scroller.duration = (int) (time - scroller.startTime);
		// With startTime 1000, time 1800 and lastPosition 500, duration is 500. A clock behind
		// startTime gives 0.
		if (scroller.duration > scroller.lastPosition)
			scroller.duration = scroller.lastPosition;
		else if (scroller.duration < 0)
			scroller.duration = 0;

		scroller.decelRatio = scroller.interpolate(time);

		scroller.decelStartTime = time;
	}
}
