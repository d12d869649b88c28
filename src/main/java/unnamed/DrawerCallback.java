/*
 * Drag-helper callback for one edge of a DrawerLayout. It decides which child views may be
 * captured and clamps their horizontal travel. It turns positions into an open fraction, chooses
 * where a released view settles from its velocity and offset, and reports drag-state changes to
 * the layout's listeners. viewDragHelper must be assigned before any drag callback runs, since
 * several methods read it. hideRunnable is posted on an edge touch and removed by cancelHide.
 */
package unnamed;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

public final class DrawerCallback extends DragHelperCallback
{
	/**
	 * Public and assigned from outside; its capturedView and its capture and settle calls are used
	 * here.
	 */
	public Stepper viewDragHelper;
	final DrawerLayout drawer;
	private final Runnable hideRunnable = new DrawerCloseRunnable(this);
	/**
	 * The edge this callback serves; it is compared with Gravity.LEFT to find the opposite drawer.
	 */
	final int edgeGravity;

	public DrawerCallback(DrawerLayout drawer, int edgeGravity)
	{
		this.drawer = drawer;
		this.edgeGravity = edgeGravity;
	}

	public final void cancelHide()
	{
		this.drawer.removeCallbacks(this.hideRunnable);
	}

	/**
	 * In the first branch the fraction is (width + left) / width, so a 300 px view at left -150
	 * gives 0.5, and at -300 gives 0. In the other branch it is (layoutWidth - left) / width, so
	 * with a 1080 px layout, left 930 gives 0.5. At exactly 0 the view is made invisible.
	 */
	@Override
	public final void onViewPositionChanged(View p1, int p2)
	{
		int childWidth = p1.getWidth();
		float offset;
		if (this.drawer.o(p1, 3))
			offset = (float) (childWidth + p2) / childWidth;
		else
			offset = (float) (this.drawer.getWidth() - p2) / childWidth;
		this.drawer.o(p1, offset);
		p1.setVisibility(offset == 0 ? View.INVISIBLE: View.VISIBLE);
		this.drawer.invalidate();
	}

	@Override
	public final int getViewHorizontalDragRange(View view)
	{
		return DrawerLayout.oo(view) ? view.getWidth() : 0;
	}

	@Override
	public final void onViewDragStateChanged(int p1)
	{
		DrawerLayout drawer = this.drawer;
		View draggedView = this.viewDragHelper.capturedView;
		int lastState = drawer.oO.dragState;
		int rightState = drawer.oo.dragState;
		// Combines the two dragState values: a 1 from either one wins, then a 2, and otherwise the
		// result is 0.
		int activeState;
		if (lastState == 1 || rightState == 1)
			activeState = 1;
		else if (lastState == 2 || rightState == 2)
			activeState = 2;
		else
			activeState = 0;
		// Only when the new state is 0 and a view is captured does lp._0_2 decide the outcome. A
		// value of 0 clears the low bit of oo and 1 sets it. Oo's listeners get onDrawerClosed or
		// onDrawerOpened only when that bit actually changes.
		if (draggedView != null && p1 == 0)
		{
			DrawerLayout.LayoutParams lp = (DrawerLayout.LayoutParams) draggedView.getLayoutParams();
			if (lp._0_2 == 0)
			{
				DrawerLayout.LayoutParams lp1 = (DrawerLayout.LayoutParams) draggedView.getLayoutParams();
				if ((lp1.oo & 1) == 1)
				{
					lp1.oo = 0;
					// Walking from the end means a listener removed at index i does not shift the
					// listeners still to be visited.
					if (drawer.Oo != null)
						for (int i = drawer.Oo.size() - 1; i >= 0; --i)
							drawer.Oo.get(i).onDrawerClosed(draggedView);
					drawer.o(draggedView, false);
					if (drawer.hasWindowFocus())
					{
						View parent = drawer.getRootView();
						if (parent != null)
							parent.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
					}
				}
			}
			else if (lp._0_2 == 1)
			{
				DrawerLayout.LayoutParams lp1 = (DrawerLayout.LayoutParams) draggedView.getLayoutParams();
				if ((lp1.oo & 1) == 0)
				{
					lp1.oo = 1;
					if (drawer.Oo != null)
						for (int i = drawer.Oo.size() - 1; i >= 0; --i)
							drawer.Oo.get(i).onDrawerOpened(draggedView);
					drawer.o(draggedView, true);
					if (drawer.hasWindowFocus())
						drawer.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
				}
			}
		}
		// Oo's listeners get o_ only when the combined state differs from the stored o0, so a
		// repeated state is not announced again.
		if (activeState != drawer.o0)
		{
			drawer.o0 = activeState;
			if (drawer.Oo != null)
				for (int i = drawer.Oo.size() - 1; i >= 0; --i)
					drawer.Oo.get(i).o_(activeState);
		}
	}

	/**
	 * Bit 1 of edgeFlags selects the Gravity.LEFT child, and otherwise the RIGHT one. Capture
	 * happens only if that view exists and drawer.o(view) returns 0.
	 */
	@Override
	public final void onEdgeDragStarted(int edgeFlags, int pointerId)
	{
		View view;
		if ((edgeFlags & 1) == 1)
			view = this.drawer._0_4(Gravity.LEFT);
		else
			view = this.drawer._0_4(Gravity.RIGHT);
		if (view != null && this.drawer.o(view) == 0)
			this.viewDragHelper.captureChildView(view, pointerId);
	}

	/**
	 * The view settles fully open or fully closed. In the first branch, positive velocity opens it
	 * at left 0, and so does zero velocity with an offset above 0.5; anything else closes it at
	 * -width. The other side mirrors this, settling at layoutWidth - width or at layoutWidth. For
	 * example, xvel 0 with offset 0.3 closes the view.
	 */
	@Override
	public final void onViewReleased(View releasedChild, float xvel, float yvel)
	{
		float offset = DrawerLayout._0_2(releasedChild);
		int childWidth = releasedChild.getWidth();
		int left;
		if (this.drawer.o(releasedChild, 3))
			left = xvel > 0 || xvel == 0 && offset > 0.5f ? 0 : -childWidth;
		else
		{
			int width = this.drawer.getWidth();
			left = xvel < 0 || xvel == 0 && offset > 0.5f ? width - childWidth : width;
		}
		this.viewDragHelper.settleCapturedViewAt(left, releasedChild.getTop());
		this.drawer.invalidate();
	}

	@Override
	public final boolean tryCaptureView(View p1, int p2)
	{
		return DrawerLayout.oo(p1) && this.drawer.o(p1, this.edgeGravity) && this.drawer.o(p1) == 0;
	}

	@Override
	public final void onViewCaptured(View p1, int p2)
	{
		((DrawerLayout.LayoutParams) p1.getLayoutParams()).oO = false;
		this.closeOtherDrawer();
	}

	/**
	 * The vertical position stays at the current top, so a drag moves the view only horizontally.
	 */
	@Override
	public final int clampViewPositionVertical(View p1, int p2)
	{
		return p1.getTop();
	}

	/**
	 * LEFT maps to RIGHT, and any other gravity maps to LEFT.
	 */
	final void closeOtherDrawer()
	{
		int otherGravity = this.edgeGravity == Gravity.LEFT ? Gravity.RIGHT : Gravity.LEFT;
		View toClose = this.drawer._0_4(otherGravity);
		if (toClose != null)
			this.drawer.o0(toClose);
	}

	/**
	 * The first branch keeps left within [-width, 0]: a 200 px view dragged to -500 gives -200,
	 * and to 40 gives 0. The other branch keeps it within [layoutWidth - width, layoutWidth].
	 */
	@Override
	public final int clampViewPositionHorizontal(View child, int left)
	{
		if (this.drawer.o(child, 3))
			return Math.max(-child.getWidth(), Math.min(left, 0));
		else
		{
			int width = this.drawer.getWidth();
			return Math.max(width - child.getWidth(), Math.min(left, width));
		}
	}

	/**
	 * hideRunnable runs 160 ms later unless cancelHide removes it first.
	 */
	@Override
	public final void onEdgeTouched()
	{
		this.drawer.postDelayed(this.hideRunnable, 160L);
	}
}
