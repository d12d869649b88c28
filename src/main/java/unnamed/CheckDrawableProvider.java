/*
 * Supplies a compound button's check drawable by reading it directly through getButtonDrawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

final class CheckDrawableProvider extends CompoundButtonTintApi21 {
    @Override
    public final Drawable getCheckDrawable(CompoundButton btn) {
        return btn.getButtonDrawable();
    }
}
