/*
 * DragCallback that moves a view by offsetting its top/bottom or left/right edges by the given
 * pixel amount. It also forwards setScrollIndicators, passing offset as the indicators with a
 * fixed mask of 3.
 */
package unnamed;

import android.view.View;

class ViewDragCallback extends DragCallback {

    @Override
    public final void offsetVertical(View view, int offset) {
        view.offsetTopAndBottom(offset);
    }

    @Override
    public final void offsetHorizontal(View view, int offset) {
        view.offsetLeftAndRight(offset);
    }

    @Override
    public final void setScrollIndicators(View view, int offset) {
        view.setScrollIndicators(offset, 3);
    }
}
