/*
 * Parcel creator that rebuilds ViewPager.SavedState with the given class loader and allocates
 * typed arrays of it.
 */
package unnamed;

import android.os.Parcel;
import android.support.v4.view.ViewPager;

public final class ViewPagerSavedStateCreator implements ParcelableCreator {

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return new ViewPager.SavedState(parcel, classLoader);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ViewPager.SavedState[size];
    }
}
