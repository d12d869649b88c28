/*
 * Runs one frame of a ViewAnimator2: it computes progress from the view's drawing time, calls the
 * frame listeners, then either notifies completion or posts itself again about 16 ms later.
 */
package unnamed;

final class ProgressFrameRunnable implements Runnable
{
    final ViewAnimator2 animator;

    ProgressFrameRunnable(ViewAnimator2 holder)
    {
        this.animator = holder;
    }

    @Override
    public final void run()
    {
        ViewAnimator2 animator = this.animator;
        // Elapsed time over duration; for example, 150 ms into a 300 ms animation gives 0.5.
        float currentProgress = (animator.view.getDrawingTime() - animator.startTime) * 1.0f / animator.duration; // compute new progress
        // Progress is clamped to 1 once past the end or when the view has no parent, so the next
        // check ends the animation instead of rescheduling it.
        if (currentProgress > 1.0f || animator.view.getParent() == null) {
            currentProgress = 1.0f;
        }

        animator.progress = currentProgress;

        // call every listener, going backward
        for (int i = animator.frameListeners.size() - 1; i >= 0; i--)
        {
            animator.frameListeners.get(i).onAnimationFrame(animator);
        }

        if (animator.progress >= 1.0f)
        {
            animator.notifyListeners();
        } else {
            animator.view.postDelayed(animator.ticker, 16L); // schedule the next frame
        }
    }
}
