/*
 * Empty subclass of Binder that adds no fields or methods.
 */
package unnamed;

import android.os.Binder;

public final class BinderStub extends Binder {
}
