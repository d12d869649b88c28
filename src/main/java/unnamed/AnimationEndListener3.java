/*
 * Forwards the end of an animation to its ViewHolderData by calling onAnimationFinished; start and
 * repeat events do nothing, and this class never reads the stored index.
 */
package unnamed;

import android.view.animation.Animation;

final class AnimationEndListener3 implements Animation.AnimationListener {
   final ViewHolderData owner;
   final int index;

   AnimationEndListener3(ViewHolderData owner, int index) {
      this.owner = owner;
      this.index = index;
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
      this.owner.onAnimationFinished();
   }

   @Override
   public final void onAnimationRepeat(Animation animation) {
   }

   @Override
   public final void onAnimationStart(Animation animation) {
   }
}
