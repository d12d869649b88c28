/*
 * Wraps a view that implements CollapsibleActionView in a FrameLayout that uses the view's context
 * and holds it as a child. Expand and collapse notifications are relayed to that view.
 */
package unnamed;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

final class CollapsibleActionViewWrapper extends FrameLayout implements ActionViewListener {
    final CollapsibleActionView view;

    CollapsibleActionViewWrapper(View view) {
        super(view.getContext());
        // A view that does not implement CollapsibleActionView makes this cast throw
        // ClassCastException.
        this.view = (CollapsibleActionView) view;
        addView(view);
    }

    @Override
    public final void onActionViewExpanded() {
        view.onActionViewExpanded();
    }

    @Override
    public final void onActionViewCollapsed() {
        view.onActionViewCollapsed();
    }
}
