/*
 * Parcelable creator that rebuilds EditTextPreference saved state from a parcel and allocates
 * typed arrays of it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.preference.EditTextPreference$SavedState;

public final class SavedStateCreator7 implements Parcelable.Creator {
    public final Object createFromParcel(Parcel in) {
        return new EditTextPreference$SavedState(in);
    }

    public final Object[] newArray(int size) {
        return new EditTextPreference$SavedState[size];
    }
}
