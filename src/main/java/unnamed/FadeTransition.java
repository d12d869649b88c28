/*
 * Pairs a task with a two-layer cross-fade from the view's current drawable to the task's icon
 * bitmap. It is built before posting so that TransitionHandler only has to start it.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

final class FadeTransition {
    final DownloadTask task;
    final TransitionDrawable transition;

    FadeTransition(DownloadTask task) {
        this.task = task;
        Drawable existing = task.imageView.getDrawable();
        // An empty view fades from a transparent color instead.
        if (existing == null) {
            existing = new ColorDrawable(0);
        }
        transition = new TransitionDrawable(new Drawable[]{
                existing,
                new BitmapDrawable(task.imageView.getResources(), task.fileType.bitmap)
        });
        transition.setCrossFadeEnabled(true);
    }
}
