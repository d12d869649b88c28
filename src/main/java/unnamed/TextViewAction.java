/*
 * Declares one operation applied to a supplied TextView, with no result.
 */
package unnamed;

import android.widget.TextView;

public interface TextViewAction {
    void apply(TextView textView);
}
