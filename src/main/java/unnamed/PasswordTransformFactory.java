/*
 * Sets on the given TextView a new Oo00Oo transformation method built from that view's own
 * context.
 */
package unnamed;

import android.widget.TextView;

public final class PasswordTransformFactory implements TextViewAction {
    @Override
    public final void apply(TextView tv) {
        tv.setTransformationMethod(new Oo00Oo(tv.getContext()));
    }
}
