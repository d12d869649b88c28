/*
 * View listener that passes presses to the owning ViewHolderData and long presses to that holder's
 * delegate; the view argument is not passed on.
 */
package unnamed;

import android.view.View;

final class VisibilityListenerAdapter extends ViewListenerAdapter {
    
    final ViewHolderData owner;
    final int index;
    
    VisibilityListenerAdapter(ViewHolderData owner, int index) {
        super();
        this.owner = owner;
        this.index = index;
    }

    public final void onViewPressed(View view) {
        owner.onPressed();
    }

    public final void onViewLongPressed(View view) {
        owner.delegate.onLongPressed();
    }
}
