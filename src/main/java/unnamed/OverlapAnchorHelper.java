/*
 * Sets the private overlap-anchor flag of a PopupWindow through reflection, looking the field up
 * once when the class loads.
 */
package unnamed;

import android.annotation.TargetApi;
import android.widget.PopupWindow;

import java.lang.reflect.Field;

@TargetApi(21)
final class OverlapAnchorHelper {
    private static Field overlapAnchorField;

    static {
        // If this platform build has no such field, overlapAnchorField stays null and
        // setOverlapAnchor does nothing.
        try {
            overlapAnchorField = PopupWindow.class.getDeclaredField("mOverlapAnchor");
            overlapAnchorField.setAccessible(true);
        } catch (NoSuchFieldException ignored) {}
    }

    static void setOverlapAnchor(PopupWindow window, boolean value) {
        if (overlapAnchorField != null) {
            try {
                // An access failure is ignored, so the call is best-effort and never throws to the
                // caller.
                overlapAnchorField.set(window, value);
            } catch (IllegalAccessException e) {
            }
        }
    }
}
