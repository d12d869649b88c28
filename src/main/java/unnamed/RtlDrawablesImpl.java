/*
 * Reads and sets compound drawables by start and end through the TextView's relative-drawable
 * methods, so start and end swap sides under right-to-left layout.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

class RtlDrawablesImpl extends DrawableHelperApi17 {
    @Override
    public final Drawable[] getRelativeDrawables(TextView v) {
        return v.getCompoundDrawablesRelative();
    }
    @Override
    public final void setRelativeDrawables(TextView view, Drawable start, Drawable top, Drawable end, Drawable bottom) {
        view.setCompoundDrawablesRelative(start, top, end, bottom);
    }
}
