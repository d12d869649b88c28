/*
 * Parcelable creator for FragmentTabHost$SavedState. createFromParcel builds one from the given
 * parcel, and newArray allocates an array of the requested size with every slot null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentTabHost$SavedState;

public final class TabHostStateCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new FragmentTabHost$SavedState(parcel);
	}

	@Override
	public final Object[] newArray(int size) {
		return new FragmentTabHost$SavedState[size];
	}
}
