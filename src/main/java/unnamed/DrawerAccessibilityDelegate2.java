/*
 * Accessibility delegate for a DrawerLayout that reports the layout as one non-focusable
 * DrawerLayout node and announces the open drawer's title on window-state changes. When
 * DrawerLayout.CAN_HIDE_DESCENDANTS is false, it builds the node by copying from a scratch node
 * filled by the superclass. In that case it lists only children passing
 * includeChildForAccessibility and blocks events from the other children.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;

import java.util.List;

public final class DrawerAccessibilityDelegate2 extends AccessibilityDelegateCompat
{
	final DrawerLayout drawer;
	private final Rect tempRect = new Rect();

	public DrawerAccessibilityDelegate2(DrawerLayout layout)
	{
		drawer = layout;
	}

	@Override
	public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info)
	{
		if (DrawerLayout.CAN_HIDE_DESCENDANTS)
		{
			super.onInitializeAccessibilityNodeInfo(host, info);
		}
		else
		{
			// The superclass fills a separate copy. Only chosen properties are copied back, and
			// the children are added by hand below.
			AccessibilityNodeInfoCompat superNode = AccessibilityNodeInfoCompat.obtain(info);
			super.onInitializeAccessibilityNodeInfo(host, superNode);
			info.setSource(host);
			ViewParent parent = ViewCompat.getParentForAccessibility(host);
			if (parent instanceof View)
			{
				info.setParent((View)parent);
			}
			Rect rect = tempRect;
			superNode.getBoundsInParent(rect);
			info.setBoundsInParent(rect);
			superNode.getBoundsInScreen(rect);
			info.setBoundsInScreen(rect);
			info.setVisibleToUser(superNode.isVisibleToUser());
			info.setPackageName(superNode.getPackageName());
			info.setClassName(superNode.getClassName());
			info.setContentDescription(superNode.getContentDescription());
			info.setEnabled(superNode.isEnabled());
			info.setClickable(superNode.isClickable());
			info.setFocusable(superNode.isFocusable());
			info.setFocused(superNode.isFocused());
			info.setAccessibilityFocused(superNode.isAccessibilityFocused());
			info.setSelected(superNode.isSelected());
			info.setLongClickable(superNode.isLongClickable());
			info.addAction(superNode.getActions());
			// Recycled once every needed value is read; superNode must not be used after this.
			superNode.recycle();
			ViewGroup vgroup = (ViewGroup)host;
			final int length = vgroup.getChildCount();
			// Adding children by hand keeps excluded children out of the node tree in this branch.
			for (int i = 0; i < length; i++)
			{
				View view = vgroup.getChildAt(i);
				if (DrawerLayout.includeChildForAccessibility(view))
				{
					info.addChild(view);
				}
			}
		}
		// Applies on both branches, so the node always reports the DrawerLayout class and can
		// never take focus.
		info.setClassName(DrawerLayout.class.getName());
		info.setFocusable(false);
		info.setFocused(false);
		info.removeAction(AccessibilityActionCompat.ACTION_FOCUS);
		info.removeAction(AccessibilityActionCompat.ACTION_CLEAR_FOCUS);
	}

	@Override
	public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event)
	{
		super.onInitializeAccessibilityEvent(host, event);
		event.setClassName(DrawerLayout.class.getName());
	}

	@Override
	public final boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event)
	{
		// Returning false drops events from children that were left out of the node tree.
		if (!DrawerLayout.CAN_HIDE_DESCENDANTS &&
			!DrawerLayout.includeChildForAccessibility(child))
		{
			return false;
		}
		else
		{
			return super.onRequestSendAccessibilityEvent(host, child, event);
		}
	}

	@Override
	public final boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event)
	{
		// For window-state changes the default population is replaced. Only a visible drawer's
		// title is added, and true is returned even when no drawer is visible or no title is set.
		if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED)
		{
			List<CharSequence> text = event.getText();
			View visibleView = drawer.findVisibleDrawer();
			if (visibleView != null)
			{
				int currentGravity = drawer.oO(visibleView);
				DrawerLayout drawerLayout = drawer;
				// Relative gravity is resolved against layout direction: START in an RTL layout
				// becomes Gravity.RIGHT and picks mTitleRight. Values other than LEFT or RIGHT add
				// no title.
				int edgeGravity =
					GravityCompat.getAbsoluteGravity(currentGravity, ViewCompat.getLayoutDirection(drawerLayout));
				CharSequence drawerTitle = null;
				switch (edgeGravity)
				{
					case Gravity.LEFT:
						drawerTitle = drawerLayout.mTitleLeft;
						break;
					case Gravity.RIGHT:
						drawerTitle = drawerLayout.mTitleRight;
						break;
				}
				if (drawerTitle != null)
				{
					text.add(drawerTitle);
				}
			}
			return true;
		}
		else
		{
			return super.dispatchPopulateAccessibilityEvent(host, event);
		}
	}
}
