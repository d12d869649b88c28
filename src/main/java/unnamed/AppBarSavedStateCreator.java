/*
 * Rebuilds AppBarLayout behavior saved state from a Parcel using the supplied class loader, and
 * allocates typed arrays of that state for the parceling framework.
 */
package unnamed;

import android.os.Parcel;
import android.support.design.widget.AppBarLayout$Behavior$SavedState;

public final class AppBarSavedStateCreator implements ParcelableCreator {
    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return new AppBarLayout$Behavior$SavedState(parcel, classLoader);
    }

    @Override
    public final Object[] newArray(int size) {

        return new AppBarLayout$Behavior$SavedState[size];
    }
}
