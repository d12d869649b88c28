package unnamed;

import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;

/**
 * A DataSetObserver that refreshes the {@link ViewPager}
 * whenever its data changes or becomes invalid.
 */
public final class PagerDataObserver extends DataSetObserver
{
    final ViewPager pager;

    /**
     * Constructs a new instance of PagerDataObserver
     * with the specified arguments.
     */
    public PagerDataObserver(ViewPager pager)
    {
        this.pager = pager;
    }

    @Override
    public final void onChanged()
    {
        // Both a data change and invalidation trigger the same refresh of the pager.
        pager.o();
    }

    @Override
    public final void onInvalidated()
    {
        pager.o();
    }
}
