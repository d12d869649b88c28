/*
 * Parcelable.Creator that rebuilds PlaybackStateCompat.CustomAction objects from a Parcel and
 * allocates typed arrays of them, so the type can be read back after it has been parcelled.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.PlaybackStateCompat;

public final class CustomActionCreator implements Parcelable.Creator<PlaybackStateCompat.CustomAction> {
    @Override
    public final PlaybackStateCompat.CustomAction createFromParcel(Parcel p) {

        return new PlaybackStateCompat.CustomAction(p);
    }

    @Override
    public final PlaybackStateCompat.CustomAction[] newArray(int size) {

        return new PlaybackStateCompat.CustomAction[size];
    }
}
