/*
 * Forwards each frame of a ValueAnimator to the callback, passing the fixed target state rather
 * than the animator itself.
 */
package unnamed;

import android.animation.ValueAnimator;

final class AnimationUpdateListener2 implements ValueAnimator.AnimatorUpdateListener
{
  final AnimationState target;
  final AnimationCallback callback;
  
  AnimationUpdateListener2(AnimationState p1, AnimationCallback p2)
  {
    target = p1;
    callback = p2;
  }
  
  @Override
  public final void onAnimationUpdate(ValueAnimator p1)
  {
    callback.onUpdate(target);
  }
}
