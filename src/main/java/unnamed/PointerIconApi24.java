/*
 * Overrides setPointerIcon: casts the wrapper's icon field to PointerIcon for the view; a null
 * wrapper passes null.
 */
package unnamed;

import android.view.PointerIcon;
import android.view.View;

final class PointerIconApi24 extends ViewDragCallback {
    @Override
    public final void setPointerIcon(View v, ScrollChangeListener view) {
        v.setPointerIcon(view == null ? null : (PointerIcon) view.icon);
    }
}
