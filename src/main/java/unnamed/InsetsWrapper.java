/*
 * Wraps a platform window-insets object, held as a plain Object, and forwards every query or
 * change to a single implementation chosen by API level when the class loads. wrap and unwrap
 * convert between the raw object and the wrapper, both mapping null to null. Methods that change
 * insets return whatever wrapper the implementation gives back, and the insets field is final, so
 * a wrapper itself never changes. Equality and hashing go through the wrapped object, so two
 * wrappers around equal insets compare equal.
 */
package unnamed;

import android.os.Build;

public final class InsetsWrapper {
    public static WindowInsetsCompatApi IMPL;
    /**
     * Raw platform object; wrap never stores null, but the package-private constructor can.
     */
    public final Object insets;

    static {
        // API 21 and up, API 20, and older platforms each get their own implementation; below 20
        // an empty one is used.
        if (Build.VERSION.SDK_INT >= 21) {
            IMPL = new WindowInsetsCompatApi21();
        } else if (Build.VERSION.SDK_INT >= 20) {
            IMPL = new WindowInsetsCompatImpl();
        } else {
            IMPL = new EmptyInsetsCompat();
        }
    }

    InsetsWrapper(Object obj) {
        this.insets = obj;
    }

    static InsetsWrapper wrap(Object obj) {
        // Null in gives null out, so callers get no wrapper around a missing object.
        if (obj == null) {
            return null;
        }
        return new InsetsWrapper(obj);
    }

    static Object unwrap(InsetsWrapper insetsCompat) {
        if (insetsCompat == null) {
            return null;
        }
        return insetsCompat.insets;
    }

    public final int getSystemWindowInsetTop() {
        return IMPL.getSystemWindowInsetTop(this.insets);
    }

    public final InsetsWrapper consumeSystemWindowInsets() {
        return IMPL.consumeSystemWindowInsets(this.insets);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal when both wrap null or when the wrapped objects are equal; a wrapper never equals
        // an object of another class.
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            InsetsWrapper insetsCompat = (InsetsWrapper) obj;
            if (this.insets == null) {
                return insetsCompat.insets == null;
            }
            return this.insets.equals(insetsCompat.insets);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Matches equals: a null insets hashes to 0, otherwise the wrapped object's hash is used.
        if (this.insets == null) {
            return 0;
        }
        return this.insets.hashCode();
    }

    public final int getSystemWindowInsetLeft() {
        return IMPL.getSystemWindowInsetLeft(this.insets);
    }

    public final InsetsWrapper replaceSystemWindowInsets(int i, int i2, int i3, int i4) {
        return IMPL.replaceSystemWindowInsets(this.insets, i, i2, i3, i4);
    }

    public final boolean isConsumed() {
        return IMPL.isConsumed(this.insets);
    }

    public final int getSystemWindowInsetRight() {
        return IMPL.getSystemWindowInsetRight(this.insets);
    }

    public final int getSystemWindowInsetBottom() {
        return IMPL.getSystemWindowInsetBottom(this.insets);
    }
}
