/*
 * Copies the animation's current progress into the owning SwipeItemAnimator on every update, so
 * the animator's progress field follows the running animation.
 */
package unnamed;

final class AnimationEndUpdater implements AnimationUpdateListener {
    final DragSwipeHelper target;
    final SwipeItemAnimator owner;

    AnimationEndUpdater(SwipeItemAnimator owner, DragSwipeHelper target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onUpdate(ViewHelper viewHelper) {
        owner.progress = viewHelper.getProgress();
    }
}
