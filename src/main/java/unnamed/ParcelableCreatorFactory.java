/*
 * Picks a Parcelable.Creator by platform level: ParcelCreatorAdapter on API 13 (HONEYCOMB_MR2) and
 * later, SerializerCreator before that. Both wrap the same ParcelableCreator.
 */
package unnamed;

import android.os.Build;
import android.os.Parcelable;

public final class ParcelableCreatorFactory {
    public static <T> Parcelable.Creator<T> create(ParcelableCreator<T> parcelableCreator) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2 ? new ParcelCreatorAdapter<T>(parcelableCreator)
                : new SerializerCreator<T>(parcelableCreator);
    }
}
