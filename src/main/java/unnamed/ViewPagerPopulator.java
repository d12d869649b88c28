/*
 * Runnable that, each time it runs, calls o(0) and then _0_5() on the ViewPager it was constructed
 * with.
 */
package unnamed;

import android.support.v4.view.ViewPager;

public final class ViewPagerPopulator implements Runnable {

    final ViewPager pager;

    public ViewPagerPopulator(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        pager.o(0);
        pager._0_5();
    }
}
