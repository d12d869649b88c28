/*
 * Describes a ViewPager to accessibility services. It reports the pager's class name and whether
 * it can scroll, fills scroll events with the item count and current index, and turns the two
 * scroll actions into page moves. The pager counts as scrollable only when it has an adapter with
 * more than one page.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

public final class PagerAccessibilityDelegate extends AccessibilityDelegateCompat
{
    final ViewPager pager;

    public PagerAccessibilityDelegate(ViewPager pager)
    {
        this.pager = pager;
    }

    private boolean hasPages()
    {
        return pager.mAdapter != null && pager.mAdapter.getCount() > 1;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host,NodeInfoCompat info)
    {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(ViewPager.class.getName());
        info.setScrollable(hasPages());
        if (pager.canScrollHorizontally(1))
            info.setChildCount(4096);
        if (pager.canScrollHorizontally(-1))
            info.setChildCount(8192);
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host,AccessibilityEvent event)
    {
        super.onInitializeAccessibilityEvent(host, event);
        event.setClassName(ViewPager.class.getName());
        AccessibilityRecordWrapper record = AccessibilityEvents.asRecord(event);
        record.setScrollable(hasPages());
        // 4096 is the view-scrolled event type; item count and both indices are filled only for
        // that event, and only when an adapter is set.
        if (event.getEventType() == 4096 && pager.mAdapter != null)
        {
            record.setItemCount(pager.mAdapter.getCount());
            record.setFromIndex(pager.mCurItem);
            record.setToIndex(pager.mCurItem);
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host,int action,Bundle args)
    {
        // The base delegate handles the action first; only actions it leaves unhandled reach the
        // switch.
        if (super.performAccessibilityAction(host, action, args))
            return true;
        switch (action)
        {
            // 4096 is the scroll-forward action and 8192 the scroll-backward one. Each moves one
            // page from mCurItem and returns false when the pager cannot scroll that way.
            case 4096:
                if (pager.canScrollHorizontally(1))
                {
                    pager.setCurrentItem(pager.mCurItem + 1);
                    return true;
                }
                return false;
            case 8192:
                if (pager.canScrollHorizontally(-1))
                {
                    pager.setCurrentItem(pager.mCurItem - 1);
                    return true;
                }
                return false;
        }
        return false;
    }
}
