/*
 * Applies posted fades on its looper, but only if the view is still tagged with the fade's task,
 * and then runs the cross-fade for 300 ms.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class TransitionHandler extends Handler {
    @Override
    public final void handleMessage(Message msg) {
        FadeTransition transition = (FadeTransition) msg.obj;
        if (transition.task.imageView.getTag() == transition.task) {
            transition.task.imageView.setImageDrawable(transition.transition);
            transition.transition.startTransition(300);
        }
    }
}
