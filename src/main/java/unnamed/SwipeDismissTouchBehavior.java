/*
 * Swipe-dismiss behavior that applies only to NoticeBarLayout views. It holds the ResourceManager
 * entry for owner.managerCallback while a touch that starts on the bar is down, and releases it on
 * up or cancel. Every event is still passed to the superclass handling afterwards.
 */
package unnamed;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.SwipeDismissBehavior;
import android.view.MotionEvent;
import android.view.View;

final class SwipeDismissTouchBehavior extends SwipeDismissBehavior
{
	final NoticeBar owner;

	SwipeDismissTouchBehavior(NoticeBar owner)
	{
		this.owner = owner;
	}

	@Override
	public final boolean _0_3(View p1)
	{
		return p1 instanceof NoticeBarLayout;
	}

	@Override
	public final boolean o(CoordinatorLayout parent, View child, MotionEvent event)
	{
		// The cast holds because _0_3 accepts only NoticeBarLayout.
		return handleTouchEvent(parent, (NoticeBarLayout) child, event);
	}

	private boolean handleTouchEvent(CoordinatorLayout parent, NoticeBarLayout child, MotionEvent event)
	{
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				// The hold is taken only when parent.o returns true for the touch point.
				if (parent.o((View) child, (int) event.getX(), (int) event.getY()))
					ResourceManager.getInstance().hold(this.owner.managerCallback);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				ResourceManager.getInstance().release(this.owner.managerCallback);
				break;
		}
		return super.o(parent, child, event);
	}
}
