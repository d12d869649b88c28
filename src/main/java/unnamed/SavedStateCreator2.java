/*
 * Creator for the empty saved state: reading requires the parcelled super state to be null and
 * returns the shared AbsSavedState.EMPTY_STATE, while newArray allocates AbsSavedState arrays.
 */
package unnamed;

import android.os.Parcel;
import android.support.v4.view.AbsSavedState;

public final class SavedStateCreator2 implements ParcelableCreator {
    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        // A non-null super state means the parcel is not an empty state, so reading fails with
        // IllegalStateException.
        if (parcel.readParcelable(classLoader) != null) {
            throw new IllegalStateException("superState must be null");
        }
        return AbsSavedState.EMPTY_STATE;
    }

    @Override
    public final Object[] newArray(int i) {
        return new AbsSavedState[i];
    }
}
