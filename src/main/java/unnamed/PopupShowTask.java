/*
 * Shows the popup held by popupHolder in the anchor view's window when the task runs, with gravity
 * fixed to top-left so offsetX and offsetY are measured from that corner.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

final class PopupShowTask implements Runnable {
    private final ActionCallback2 popupHolder;
    private final View anchor;
    private final int gravity;
    private final int offsetX;
    private final int offsetY;

    PopupShowTask(ActionCallback2 popupHolder, View anchor, int offsetX, int offsetY) {
        this.popupHolder = popupHolder;
        this.anchor = anchor;
        this.gravity = Gravity.LEFT | Gravity.TOP;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final void run() {
        // A NullPointerException, such as from a null popupWindow, is caught so the task ends
        // without showing anything.
        try {
            popupHolder.popupWindow.showAtLocation(anchor, gravity, offsetX, offsetY);
        } catch (final NullPointerException ignored) {
            // showing the popup failed; nothing to do
        }
    }

}
