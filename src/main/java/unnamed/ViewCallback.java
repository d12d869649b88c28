/*
 * A callback for press, long-press and release events on a view.
 */
package unnamed;

import android.view.View;

public interface ViewCallback {
    void onViewPressed(View view);
    void onViewLongPressed(View view);
    void onViewReleased(View view);
}
