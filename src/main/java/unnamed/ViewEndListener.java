/*
 * When the view animation ends, clears the owner's currentAnimation and requests a fresh layout of
 * its containerView.
 */
package unnamed;

import android.view.View;

final class ViewEndListener extends ViewListenerAdapter {

    final AnimatedContainer owner;

    ViewEndListener(AnimatedContainer container) {

        super();

        owner = container;
    }

    @Override
    public final void onAnimationEnd(View view) {
        owner.currentAnimation = null;
        owner.containerView.requestLayout();
    }
}
