/*
 * Task that, when performed, invalidates the parent view of the action bar's container view so
 * that the parent is redrawn.
 */
package unnamed;

import android.view.View;

final class InvalidateCallback implements TaskAction {

    final DecorActionBar owner;
    
    InvalidateCallback(DecorActionBar owner) {
        this.owner = owner;
    }

    public final void perform() {
        ((View) owner.containerView.getParent()).invalidate();
    }
}
