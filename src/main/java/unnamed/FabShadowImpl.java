/*
 * Adapts a FloatingActionButton to ShadowDelegate by reading and writing the button's own fields,
 * and hands the shadow drawable to a static method of FloatingActionButton.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.design.widget.FloatingActionButton;

public final class FabShadowImpl implements ShadowDelegate {
    final FloatingActionButton button;

    public FabShadowImpl(FloatingActionButton button) {
        this.button = button;
    }

    @Override
    public final boolean isCompatPadding() {
        return button.oO;
    }

    @Override
    public final float getRadius() {
        return button.oO() / 2F;
    }

    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        button.oo.set(left, top, right, bottom);
        // The stored insets stay raw, while the view padding adds the same extra amount to each
        // side; for example, left 4 with extra 8 gives 12.
        button.setPadding(left + button._0_2, top + button._0_2,
                right + button._0_2, bottom + button._0_2);
    }

    @Override
    public final void setShadowDrawable(Drawable d) {
        FloatingActionButton.o(button, d);
    }
}
