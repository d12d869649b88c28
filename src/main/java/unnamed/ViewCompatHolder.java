/*
 * Minimal holder that only passes its item view on to ViewHolderBase2.
 */
package unnamed;

import android.view.View;

final class ViewCompatHolder extends ViewHolderBase2 {
    
    public ViewCompatHolder(View itemView) {
        super(itemView);
    }
}
