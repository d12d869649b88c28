package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.preference.TwoStatePreference;

/** Parcelable creator for the saved state of a two-state preference. */
public final class SavedStateCreator4 implements Parcelable.Creator {

    /**
     * Rebuilds the saved state from the parcel when the platform restores a TwoStatePreference.
     */
    @Override
    public Object createFromParcel(final Parcel source) {
        return new TwoStatePreference.SavedState(source);
    }

    @Override
    public Object[] newArray(final int size) {
        // Typed array so the framework can hold several restored states.
        return new TwoStatePreference.SavedState[size];
    }
}
