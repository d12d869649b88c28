/*
 * Runs the stored task's perform on every frame update of a ValueAnimator and ignores the
 * animator's current value.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TaskAction task;
    final View view;

    AnimationUpdateListener(TaskAction task, View view) {
        this.task = task;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        task.perform();
    }
}
