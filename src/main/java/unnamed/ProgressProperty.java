/*
 * Animation Property for ArrowDrawable progress; get and set act on the object passed in, not on
 * the stored target, and set expects a Float.
 */
package unnamed;

import android.util.Property;

final class ProgressProperty extends Property {
    final ArrowDrawable target;

    ProgressProperty(ArrowDrawable target, Class clazz, String name) {
        super(clazz, name);
        this.target = target;
    }

    public final Object get(Object object) {
        return ((ArrowDrawable)object).progress;
    }

    public final void set(Object object, Object item) {
        ((ArrowDrawable)object).setProgress((Float)item);
    }
}
