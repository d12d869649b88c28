/*
 * Carries nested-scroll dispatch for one view. startNestedScroll walks up the ancestors to find
 * the first parent that accepts the scroll, and stores it. The dispatch methods forward
 * pre-scroll, scroll and fling events to that parent only while nested scrolling is enabled and a
 * parent is stored. stopNestedScroll notifies the parent and clears it, so calls must run start,
 * then the dispatches, then stop.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

public final class NestedScrollHelper
{
	private final View view;
	public boolean nestedScrollingEnabled;
	private ViewParent nestedScrollParent;
	/**
	 * Scratch consumed array, allocated on first need and reused when a caller passes null.
	 */
	private int[] tempLocation;
	
	public NestedScrollHelper(View v)
	{
		view = v;
	}
	
	public final void stopNestedScroll()
	{
		if (nestedScrollParent != null)
		{
			NestedScrollCompat.onStopNestedScroll(nestedScrollParent, view);
			nestedScrollParent = null;
		}
	}
	
	public final void setNestedScrollingEnabled(boolean enabled)
	{
		// Turning the feature off or on first stops any nested scroll in progress on the view.
		if (nestedScrollingEnabled) ElevationUtils.stopNestedScroll(view);
		nestedScrollingEnabled = enabled;
	}
	
	public final boolean hasNestedScrollingParent()
	{
		return nestedScrollParent != null;
	}
	
	public final boolean dispatchNestedPreFling(float dx, float dy)
	{
		if (nestedScrollingEnabled && nestedScrollParent != null) return NestedScrollCompat.dispatchNestedPreFling(nestedScrollParent, view, dx, dy);
		return false;
	}
	
	public final boolean dispatchNestedFling(float dx, float dy, boolean consumed)
	{
		if (nestedScrollingEnabled && nestedScrollParent != null) return NestedScrollCompat.dispatchNestedFling(nestedScrollParent, view, dx, dy, consumed);
		return false;
	}
	
	public final boolean startNestedScroll(int axes)
	{
		// A stored parent means a nested scroll is already running, so no new search is made.
		if (hasNestedScrollingParent()) return true;
		
		if (nestedScrollingEnabled)
		{
			View child = view;
			ViewParent parent = view.getParent();
			while (parent != null)
			{
				if (NestedScrollCompat.startNestedScroll(parent, child, view, axes))
				{
					nestedScrollParent = parent;
					NestedScrollCompat.onNestedScrollAccepted(parent, child, view, axes);
					return true;
				}
				// child always tracks the direct child of the parent being asked, which is what
				// the accept callback receives.
				if (parent instanceof View) child = (View)parent;
				parent = parent.getParent();
			}
		}
		
		return false;
	}
	
	public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow)
	{
		if (nestedScrollingEnabled && nestedScrollParent != null)
		{
			// If no deltas are non-zero, nothing is sent and the call returns false.
			if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0)
			{
				int startX = 0, startY = 0;
				if (offsetInWindow != null)
				{
					view.getLocationInWindow(offsetInWindow);
					startX = offsetInWindow[0];
					startY = offsetInWindow[1];
				}
                
				NestedScrollCompat.dispatchNestedScroll(nestedScrollParent, view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

				if (offsetInWindow != null)
				{
					view.getLocationInWindow(offsetInWindow);
					// The offset is how far the view moved in the window while the parent
					// scrolled. For example, a y of 300 before and 260 after gives -40.
					offsetInWindow[0] -= startX;
					offsetInWindow[1] -= startY;
				}
				return true;
			}
			else if (offsetInWindow != null)
			{
				offsetInWindow[0] = 0;
				offsetInWindow[1] = 0;
			}
		}
		return false;
	}
	
	public final boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow)
	{
		if (nestedScrollingEnabled && nestedScrollParent != null)
		{
			if (dx != 0 || dy != 0)
			{
				int startX = 0, startY = 0;
				if (offsetInWindow != null)
				{
					view.getLocationInWindow(offsetInWindow);
					startX = offsetInWindow[0];
					startY = offsetInWindow[1];
				}
                
				if (consumed == null)
				{
					if (tempLocation == null) tempLocation = new int[2];
					consumed = tempLocation;
				}
				// The consumed values are reset so that only what the parent reports counts toward
				// the result.
				consumed[0] = 0;
				consumed[1] = 0;
				NestedScrollCompat.dispatchNestedPreScroll(nestedScrollParent, view, dx, dy, consumed);

				if (offsetInWindow != null)
				{
					view.getLocationInWindow(offsetInWindow);
					offsetInWindow[0] -= startX;
					offsetInWindow[1] -= startY;
				}
                
				// True only if the parent took some of the scroll on either axis.
				return consumed[0] != 0 || consumed[1] != 0;
			}
			else if (offsetInWindow != null)
			{
				offsetInWindow[0] = 0;
				offsetInWindow[1] = 0;
			}
		}
		return false;
	}
	
}
