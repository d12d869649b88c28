/*
 * Applies window insets to a ViewPager. The pager applies them itself first, then the remaining
 * insets are dispatched to each child. The reused rect tracks, for each side, the smallest inset
 * any child leaves. The result replaces the system window insets with those minimums, so a side
 * keeps an inset only as far as every child left it.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;

public final class PagerInsetsListener implements WindowInsetsHandler
{
    final ViewPager pager;
    private final Rect rect;

    public PagerInsetsListener(ViewPager pager)
    {
        this.pager = pager;
        rect = new Rect();
    }

    @Override
    public final InsetsWrapper applyInsets(View view,InsetsWrapper insets)
    {
        InsetsWrapper insets1 = ElevationUtils.onApplyWindowInsets(view, insets);
        // If the pager consumed the insets, they are returned unchanged and no child receives
        // them.
        if (insets1.isConsumed())
            return insets1;
        Rect lastRect = rect;
        lastRect.left = insets1.getSystemWindowInsetLeft();
        lastRect.top = insets1.getSystemWindowInsetTop();
        lastRect.right = insets1.getSystemWindowInsetRight();
        lastRect.bottom = insets1.getSystemWindowInsetBottom();
        int i = 0;
        for (int size = pager.getChildCount(); i < size; ++i)
        {
            InsetsWrapper insets2 = ElevationUtils.dispatchApplyWindowInsets(pager.getChildAt(i), insets1);
            lastRect.left = Math.min(insets2.getSystemWindowInsetLeft(), lastRect.left);
            lastRect.top = Math.min(insets2.getSystemWindowInsetTop(), lastRect.top);
            lastRect.right = Math.min(insets2.getSystemWindowInsetRight(), lastRect.right);
            lastRect.bottom = Math.min(insets2.getSystemWindowInsetBottom(), lastRect.bottom);
        }
        return insets1.replaceSystemWindowInsets(lastRect.left, lastRect.top, lastRect.right, lastRect.bottom);
    }
}
