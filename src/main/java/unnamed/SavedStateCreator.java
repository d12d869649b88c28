/*
 * Creator that rebuilds DrawerLayout saved state from a Parcel with the given class loader and
 * allocates typed arrays of it.
 */
package unnamed;

import android.os.Parcel;
import android.support.v4.widget.DrawerLayout$SavedState;

public final class SavedStateCreator implements ParcelableCreator {
	@Override
    public final Object createFromParcel(Parcel in, ClassLoader loader) {
		return new DrawerLayout$SavedState(in, loader);
	}

	@Override
	public final Object[] newArray(int size) {
		return new DrawerLayout$SavedState[size];
	}
}
