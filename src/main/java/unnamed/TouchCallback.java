/*
 * Hands a MotionEvent to an implementer, which returns a boolean.
 */
package unnamed;

import android.view.MotionEvent;

interface TouchCallback {
    boolean onTouch(MotionEvent event);
}
