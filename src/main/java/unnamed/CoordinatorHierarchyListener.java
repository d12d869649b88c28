/*
 * Forwards child add and remove events of a CoordinatorLayout to the listener held in its oOO
 * field, when one is set.
 */
package unnamed;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;

public final class CoordinatorHierarchyListener implements ViewGroup.OnHierarchyChangeListener
{
    final CoordinatorLayout layout;
    
    public CoordinatorHierarchyListener(CoordinatorLayout layout)
    {
        this.layout = layout;
    }
    
    @Override
    public final void onChildViewAdded(View parent, View child)
    {
        if (layout.oOO != null)
        {
            layout.oOO.onChildViewAdded(parent, child);
        }
    }
    
    @Override
    public final void onChildViewRemoved(View view, View view2)
    {
        // Runs on every removal before the event is forwarded, even when no forwarding listener is
        // set.
        layout.o(2);
        if (layout.oOO != null)
        {
            layout.oOO.onChildViewRemoved(view, view2);
        }
    }
}
