/*
 * Forwards the end of a view animation to the ViewHolderData it was built with by calling
 * finishAnimation; start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

final class AnimationEndListener2 implements Animation.AnimationListener
{
    final ViewHolderData owner;

    AnimationEndListener2(ViewHolderData holder)
    {
        this.owner = holder;
    }

    @Override
    public final void onAnimationStart(Animation animation) {}

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        owner.finishAnimation();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}
}
