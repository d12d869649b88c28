/*
 * A Runnable that calls the behavior's o method with the stored view and a state value of 4, which
 * the constructor fixes. Each run repeats the same call with the same three values.
 */
package unnamed;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

public final class BottomSheetSettleTask implements Runnable {
    final BottomSheetBehavior behavior;
    final View view;
    final int state;

    BottomSheetSettleTask(BottomSheetBehavior behavior, View view) {
        this.behavior = behavior;
        this.view = view;
        state = 4;
    }

    @Override
    public final void run() {
        BottomSheetBehavior behavior = this.behavior;
        View child = view;
        int state = this.state;

        behavior.o(child, state);
    }
}
