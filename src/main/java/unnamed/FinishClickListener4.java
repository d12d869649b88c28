/*
 * A click on the view this listener is attached to ends the comparator activity.
 */
package unnamed;

import android.view.View;

import bin.mt.plus.TextComparator;

public final class FinishClickListener4 implements View.OnClickListener {
    private final TextComparator comparator;
    
    public FinishClickListener4(TextComparator comparator) {
        this.comparator = comparator;
    }
    
    @Override
    public final void onClick(View view) {
        comparator.finish();
    }
}
