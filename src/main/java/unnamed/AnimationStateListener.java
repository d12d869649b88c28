/*
 * Listener that reports animation progress back to its CollapseController: when the animation
 * starts it updates the controller's state with the stored visibility, and when it ends it resets
 * the controller's animation state.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AnimationStateListener extends AnimatorListenerAdapter
{
  final boolean visible;
  final CollapseController owner;
  final MarkerInterface callback;
  
  AnimationStateListener(CollapseController owner, boolean visible, 
    MarkerInterface callback)
  {
    this.owner = owner;
    this.visible = visible;
    this.callback = callback;
  }
  
  @Override
  public final void onAnimationEnd(Animator animator)
  {
    // Runs after the animation ends, so the controller reads state 0 again once the run is over.
    owner.animationState = 0;
  }
  
  @Override
  public final void onAnimationStart(Animator animation)
  {
    owner.stateController.update(0, visible);
  }
}
