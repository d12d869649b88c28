/*
 * Forwards layout suppression of a ViewGroup to a strategy object chosen once, when the class
 * loads, from the device's API level.
 */
package unnamed;

import android.os.Build;
import android.view.ViewGroup;

public final class ViewGroupLayoutCompat {

    public static void suppressLayout(ViewGroup vg) {
        strategy.suppressLayout(vg);
    }

    static LayoutSuppressionStrategy strategy;

    static {
        // Checks go from the newest API level to the oldest, so the first match wins. For example,
        // API 19 fails the Lollipop test and gets Api18Strategy, and anything below Honeycomb gets
        // NoOpGroupCallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            strategy = new Api21Strategy();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            strategy = new Api18Strategy();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            strategy = new Api14Strategy();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            strategy = new Api11Strategy();
        } else {
            strategy = new NoOpGroupCallback();
        }
    }
}
