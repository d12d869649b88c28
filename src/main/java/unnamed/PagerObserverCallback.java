/*
 * A callback invoked when a ViewPager's adapter is replaced, given the old and new adapters.
 */
package unnamed;

import android.support.v4.view.ViewPager;

public interface PagerObserverCallback
{
    void onAdapterChanged(ViewPager pager,PageAdapter oldAdapter,PageAdapter newAdapter);
}
