/*
 * Implements TextViewAction by switching the given TextView to single-line mode.
 */
package unnamed;

import android.widget.TextView;

public final class SingleLineTextAction implements TextViewAction {
    @Override
    public final void apply(TextView textView) {
        textView.setSingleLine();
    }
}
