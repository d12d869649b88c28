/*
 * Drives a bottom sheet drag through its BottomSheetBehavior fields. It captures only the
 * behavior's own view and limits its position between mMinOffset and either mParentHeight, when
 * hideable, or mMaxOffset. On release it picks a resting offset and state. If the drag helper
 * starts settling, the state becomes 2 and a SettleRunnable is posted with the target state;
 * otherwise the target state is set at once.
 */
package unnamed;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

public final class SheetDragCallback extends DragCallback {
	final BottomSheetBehavior behavior;

	public SheetDragCallback(BottomSheetBehavior $behavior) {
		behavior = $behavior;
	}

	@Override
	public final void onViewCaptured(View view, int p2) {
		behavior.o();
	}

	@Override
	public final int getViewHorizontalDragRange() {
		return behavior.mHideable ? behavior.mParentHeight - behavior.mMinOffset: behavior.mMaxOffset - behavior.mMinOffset;
	}

	@Override
	public final void onViewDragStateChanged(int state) {
		// Only helper state 1 is forwarded here; onViewReleased sets the resting states.
		if (state == 1) { behavior.setStateInternal(1); }
	}

	@Override
	public final void onViewReleased(View releasedChild, float xvel, float yvel) {
		int top;
		int targetState;
		if (yvel < 0) {
			top = behavior.mMinOffset;
			targetState = 3;
		} else if (behavior.mHideable && behavior.shouldHide(releasedChild, yvel)) {
			top = behavior.mParentHeight;
			targetState = 5;
		} else if (yvel == 0.f) {
			int currentTop = releasedChild.getTop();
			if (Math.abs(currentTop - behavior.mMinOffset) < Math.abs(currentTop - behavior.mMaxOffset)) {
				top = behavior.mMinOffset;
				targetState = 3;
			} else {
				top = behavior.mMaxOffset;
				targetState = 4;
			}
		} else {
			top = behavior.mMaxOffset;
			targetState = 4;
		}
		if (behavior.mViewDragHelper.settleCapturedViewAt(releasedChild.getLeft(), top)) {
			behavior.setStateInternal(2);
			ElevationUtils.postOnAnimationCompat(releasedChild, new SettleRunnable(behavior, releasedChild, targetState));
		} else {
			behavior.setStateInternal(targetState);
		}
	}

	@Override
	public final boolean tryCaptureView(View child, int pointerId) {
		if (behavior.mState == 1) {
			return false;
		} else if (behavior.mTouchingScrollingChild) {
			return false;
		} else if (behavior.mState == 3 && behavior.mActivePointerId == pointerId) {
			View scroll = (View) behavior.mNestedScrollingChildRef.get();
			if (scroll != null && ElevationUtils.hasAccessibilityAction(scroll, -1)) {
				return false;
			}
		}
		return behavior.mViewRef != null && behavior.mViewRef.get() == child;
	}

	@Override
	public final int clampViewPositionHorizontal(View child, int position) {
		return OffsetCalculator.clamp(position, behavior.mMinOffset,behavior.mHideable ? behavior.mParentHeight : behavior.mMaxOffset);
	}

	@Override
	public final int clampViewPositionVertical(View child, int position) {
		return child.getLeft();
	}
}
