/*
 * Recreates NavigationView saved state from a Parcel with the given class loader and allocates
 * typed arrays of it for the parceling framework.
 */
package unnamed;

import android.os.Parcel;
import android.support.design.widget.NavigationView$SavedState;

/**
 * 工厂方法，创建NavigationView$SavedState
 */
public final class NavigationSavedStateCreator implements ParcelableCreator {

    @Override
    public final Object createFromParcel(Parcel source, ClassLoader loader) {
        return new NavigationView$SavedState(source, loader);
    }

    @Override
    public final Object[] newArray(int size) {
        return new NavigationView$SavedState[size];
    }
}
