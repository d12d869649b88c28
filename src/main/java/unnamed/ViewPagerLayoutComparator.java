/*
 * Orders ViewPager children so that pages come first, sorted by position, and decor views after
 * them.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.Comparator;

public final class ViewPagerLayoutComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        View view = (View) obj;
        View view2 = (View) obj2;
        ViewPager.LayoutParams layoutParams = (ViewPager.LayoutParams) view.getLayoutParams();
        ViewPager.LayoutParams layoutParams2 = (ViewPager.LayoutParams) view2.getLayoutParams();
        // E.g. pages at positions 2 and 0 give 2 - 0 = 2, so position 0 sorts first; any decor
        // view compares greater than any page.
        return layoutParams.isDecor != layoutParams2.isDecor ? layoutParams.isDecor ? 1 : -1 : layoutParams.position - layoutParams2.position;
    }
}
