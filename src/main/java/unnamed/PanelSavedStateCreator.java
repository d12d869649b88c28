/*
 * Parcel creator that rebuilds panel saved state using the supplied class loader and allocates
 * typed SavedState arrays, so that arrays of these states can be unparcelled.
 */
package unnamed;

import android.os.Parcel;
import android.support.v7.app.AppCompatDelegateImplV9;

public final class PanelSavedStateCreator implements ParcelableCreator {
    @Override
    public final Object createFromParcel(Parcel in, ClassLoader loader) {
        return AppCompatDelegateImplV9.PanelFeatureState.SavedState.readFromParcel(in, loader);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AppCompatDelegateImplV9.PanelFeatureState.SavedState[size];
    }
}
