package unnamed;

import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;

/**
 * Resets the child's layer if it still belongs to the layout, then removes
 * itself from the layout's pending runnables.
 */
public final class SlidingPaneDismissRunnable implements Runnable {
    final SlidingPaneLayout layout;

    final View child;

    public SlidingPaneDismissRunnable(SlidingPaneLayout layout, View child) {
        this.layout = layout;
        this.child = child;
    }

    @Override
    public final void run() {
        // The child may have left the layout after this was posted; its layer is only reset while
        // it is still attached.
        if (child.getParent() == layout) {
            ElevationUtils.setLayerPaint(child, 0, null);
            layout._0_3(child);
        }
        // Runs in both cases, so this runnable never stays in layout.Oo after running.
        layout.Oo.remove(this);
    }
}
