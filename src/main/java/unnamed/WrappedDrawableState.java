/*
 * A constant state whose newDrawable builds a WrapperDrawable from this state and the given
 * Resources; the constructor hands an existing state to the parent.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

final class WrappedDrawableState
extends WrapperConstantState {
    WrappedDrawableState(WrapperConstantState state) {
        super(state);
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        return new WrapperDrawable(this, resources);
    }
}
