package unnamed;

import android.view.View;

import bin.mt.plus.TextComparator;

/**
 * Toolbar navigation (back arrow) of the text comparison screen: closes it.
 */
public final class ComparatorBackListener implements View.OnClickListener {
    private final TextComparator comparator;

    public ComparatorBackListener(TextComparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public final void onClick(View v) {
        comparator.finish();
    }
}
