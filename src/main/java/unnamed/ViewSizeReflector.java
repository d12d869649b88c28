/*
 * Reads View's private mMinHeight and mMinWidth by reflection, looking up each Field once and
 * caching it in static fields. hasWindowToken() reports whether the view currently has a window
 * token.
 */
package unnamed;

import android.annotation.TargetApi;
import android.view.View;

import java.lang.reflect.Field;

@TargetApi(9)
final class ViewSizeReflector {
    private static boolean minHeightInitialized;
    private static boolean minWidthInitialized;
    private static Field minHeightField;
    private static Field minWidthField;

    static int getMinHeight(View view) {
        // The lookup runs only once. If the field does not exist, it stays null with the
        // initialized flag set, so later calls skip the lookup and return 0.
        if (!minHeightInitialized) {
            try {
                minHeightField = View.class.getDeclaredField("mMinHeight");
                minHeightField.setAccessible(true);
            } catch (NoSuchFieldException e) {
            }
            minHeightInitialized = true;
        }

        if (minHeightField != null) {
            try {
                // Any failure while reading or unboxing the value falls through to the return of
                // 0.
                return (Integer) minHeightField.get(view);
            } catch (Exception ignored) {
            }
        }
        return 0;
    }

    static int getMinWidth(View view) {
        // Same one-time lookup as for the minimum height, and a missing field is likewise never
        // searched for again.
        if (!minWidthInitialized) {
            try {
                minWidthField = View.class.getDeclaredField("mMinWidth");
                minWidthField.setAccessible(true);
            } catch (NoSuchFieldException e) {
            }
            minWidthInitialized = true;
        }

        if (minWidthField != null) {
            try {
                return (Integer) minWidthField.get(view);
            } catch (Exception ignored) {
            }
        }
        return 0;
    }

    static boolean hasWindowToken(View view) {
        return view.getWindowToken() != null;
    }
}
