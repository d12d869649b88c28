/*
 * API 17+ variant that reads the margins straight from MarginLayoutParams' own start and end
 * getters, which first appeared at that level.
 */
package unnamed;

import android.view.ViewGroup;

final class MarginApi17Accessor implements MarginAccessor2 {
    @Override
    public final int getMarginEnd(ViewGroup.MarginLayoutParams margin) {
        return margin.getMarginEnd();
    }

    @Override
    public final int getMarginStart(ViewGroup.MarginLayoutParams margin) {
        return margin.getMarginStart();
    }
}
