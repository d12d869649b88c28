/*
 * Sets a TextView's text appearance through the single-argument setTextAppearance available from
 * API 23.
 */
package unnamed;

import android.widget.TextView;

final class DrawableHelperApi23 extends RtlDrawablesImpl {
    DrawableHelperApi23() {
    }

    @Override
    public final void setTextAppearance(TextView view, int resId) {
        view.setTextAppearance(resId);
    }
}
