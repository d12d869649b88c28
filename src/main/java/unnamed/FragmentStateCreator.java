/*
 * Rebuilds FragmentState objects from a Parcel and allocates typed FragmentState arrays, so
 * FragmentState can be read back from a Parcel one at a time or as an array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentState;

public final class FragmentStateCreator implements Parcelable.Creator {
    public FragmentStateCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return new FragmentState(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FragmentState[size];
    }
}
