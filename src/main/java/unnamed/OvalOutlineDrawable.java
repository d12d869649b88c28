/*
 * Drawable whose view outline is an oval filling its current bounds; the bounds are copied into
 * the inherited rect on each call.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Outline;

@TargetApi(21)
final class OvalOutlineDrawable extends GradientRingDrawable {
    @Override
    public final void getOutline(Outline outline) {
        copyBounds(this.boundsRect);
        outline.setOval(this.boundsRect);
    }
}
