/*
 * Deferred action that, when run, calls the stored listener's onAnimationEnd with the owning
 * AnimationHost.
 */
package unnamed;

final class RunnableAdapter implements DeferredAction {
    
    final AnimationHost owner;
    final AnimatorEndListener task;
    
    RunnableAdapter(AnimationHost owner, AnimatorEndListener task) {
        this.owner = owner;
        this.task = task;
    }

    public final void run() {
        task.onAnimationEnd(owner);
    }
}
