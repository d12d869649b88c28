/*
 * Builds ParcelableSparseArray instances from a parcel with the supplied class loader and
 * allocates typed arrays of them, as ParcelableCreator requires.
 */
package unnamed;

import android.os.Parcel;
import android.support.design.internal.ParcelableSparseArray;

public final class ParcelableSparseArrayCreator implements ParcelableCreator {

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
        return new ParcelableSparseArray(parcel, loader);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableSparseArray[size];
    }
}
