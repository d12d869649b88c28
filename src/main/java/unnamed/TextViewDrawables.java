/*
 * Static front that forwards each call to a TextViewDrawableHelper chosen once, in the static
 * initializer, by the running API level.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.TextView;

public final class TextViewDrawables {
    static TextViewDrawableHelper impl;

    /**
     * Returns the helper's drawable padding for the view.
     */
    public static int getMaxLines(TextView view) {
        return impl.getDrawablePadding(view);
    }

    /**
     * Passes the value to the helper's setDrawablePadding.
     */
    public static void setMaxLines(TextView view, int padding) {
        impl.setDrawablePadding(view, padding);
    }

    public static void setCompoundDrawables(TextView view, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        impl.setCompoundDrawables(view, left, top, right, bottom);
    }

    public static Drawable[] getCompoundDrawables(TextView view) {
        return impl.getCompoundDrawables(view);
    }

    static {
        // Levels are checked from the newest down, so the first match wins: API 21 gets
        // RtlDrawablesImpl and API 17 gets DrawableHelperApi17.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 23) {
            impl = new DrawableHelperApi23();
        } else if (sdkInt >= 18) {
            impl = new RtlDrawablesImpl();
        } else if (sdkInt >= 17) {
            impl = new DrawableHelperApi17();
        } else if (sdkInt >= 16) {
            impl = new MaxLinesImpl();
        } else {
            impl = new DrawableHelperBase();
        }
    }
}
