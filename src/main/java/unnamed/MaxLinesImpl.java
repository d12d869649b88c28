/*
 * Reports a TextView's maximum line count by reading TextView.getMaxLines directly.
 */
package unnamed;

import android.widget.TextView;

class MaxLinesImpl extends DrawableHelperBase {
    @Override
    public final int getMaxLines(TextView v) {
        return v.getMaxLines();
    }
}
