/*
 * Click listener on the tab strip that calls the pager's _0_6 with the pager's oO plus one.
 */
package unnamed;

import android.support.v4.view.PagerTabStrip;
import android.view.View;

public final class NextPageClick implements View.OnClickListener {

    final PagerTabStrip strip;

    public NextPageClick(PagerTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public final void onClick(View p1) {
        PagerTabStrip strip = this.strip;
        strip.mPager._0_6(strip.mPager.oO + 1);
    }
}
