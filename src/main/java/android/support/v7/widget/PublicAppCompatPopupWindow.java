package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Public face of the support library's package-private AppCompatPopupWindow, so the app's own
 * popups get its themed background and overlap-anchor handling.
 */
public class PublicAppCompatPopupWindow extends AppCompatPopupWindow {

    public PublicAppCompatPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
