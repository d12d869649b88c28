/*
 * Implements the Parcelable.Creator contract for Preference$BaseSavedState, rebuilding a saved
 * state from a Parcel and allocating typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.preference.Preference$BaseSavedState;

public final class BaseSavedStateCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(Parcel parcel)
	{
		return new Preference$BaseSavedState(parcel);
	}

	@Override
	public final Object[] newArray(int size)
	{
		return new Preference$BaseSavedState[size];
	}
}
