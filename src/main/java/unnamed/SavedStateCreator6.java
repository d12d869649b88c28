/*
 * Rebuilds SlidingPaneLayout.SavedState objects from a Parcel using the given class loader, and
 * creates typed arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.support.v4.widget.SlidingPaneLayout;

public final class SavedStateCreator6 implements ParcelableCreator {
	@Override
	public final Object createFromParcel(final Parcel in,
	    final ClassLoader loader) {
		return new SlidingPaneLayout.SavedState(in, loader);
	}

	@Override
	public final Object[] newArray(final int size) {
		return new SlidingPaneLayout.SavedState[size];
	}
}
