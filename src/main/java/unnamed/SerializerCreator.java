/*
 * Adapts a ParcelableCreator to a plain Parcelable.Creator. Reads pass null as the second
 * argument, and array creation is forwarded unchanged.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class SerializerCreator<T> implements Parcelable.Creator<T> {
    final ParcelableCreator<T> reader;

    public SerializerCreator(ParcelableCreator<T> parcelableCreator) {
        this.reader = parcelableCreator;
    }

    @Override
    public T createFromParcel(Parcel parcel) {
        return reader.createFromParcel(parcel, null);
    }

    @Override
    public T[] newArray(int size) {
        return reader.newArray(size);
    }
}
