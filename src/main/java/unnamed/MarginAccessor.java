/*
 * Start and end margins are read as the plain left and right margins, so layout direction is never
 * taken into account.
 */
package unnamed;

import android.view.ViewGroup;

final class MarginAccessor implements MarginAccessor2 {
    @Override
    public final int getMarginEnd(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return marginLayoutParams.rightMargin;
    }

    @Override
    public final int getMarginStart(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return marginLayoutParams.leftMargin;
    }
}
