/*
 * Watches a pager for adapter, data and position events and keeps its title strip's text and text
 * positions up to date. onScrollChanged records the scroll state, and onLineSelected uses it to
 * refresh only when that state is 0. onChanged refreshes the same way, whatever the state.
 */
package unnamed;

import android.database.DataSetObserver;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;

public final class PagerTitleObserver extends DataSetObserver implements ViewportListener, PagerObserverCallback {

    final PagerTitleStrip strip;
    private int scrollState;

    public PagerTitleObserver(PagerTitleStrip strip) {
        this.strip = strip;
    }

    @Override
    public final void onLineSelected(int selected) {
        int scrollState = this.scrollState;
        PagerTitleStrip strip = this.strip;
        if (scrollState == 0) {
            strip.updateText(strip.mPager.oO, strip.mPager.mAdapter);
            // Negative o0 values are replaced with 0 before positioning the text.
            float zoom = strip.o0 >= 0.0F ? strip.o0 : 0.0F;
            strip.updateTextPositions(strip.mPager.oO, zoom, true);
        }
    }

    @Override
    public final void onScrollChanged(int newState) {
        this.scrollState = newState;
    }

    @Override
    public final void onZoomChanged(int pos, float zoom) {
        int position = pos;
        // Past the halfway point the next position is used, e.g. pos 2 with zoom 0.7 becomes 3.
        if (zoom > 0.5F) position++;
        strip.updateTextPositions(position, zoom, false);
    }

    @Override
    public final void onAdapterChanged(ViewPager pager, PageAdapter oldAdapter, PageAdapter newAdapter) {
        strip.updateAdapter(oldAdapter, newAdapter);
    }

    @Override
    public final void onChanged() {
        PagerTitleStrip strip = this.strip;
        strip.updateText(strip.mPager.oO, strip.mPager.mAdapter);
        float zoom = strip.o0 >= 0.0F ? strip.o0 : 0.0F;
        strip.updateTextPositions(strip.mPager.oO, zoom, true);
    }
}
