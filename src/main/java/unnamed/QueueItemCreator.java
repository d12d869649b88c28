/*
 * Rebuilds MediaSessionCompat queue items from a Parcel and allocates typed arrays for them, as
 * Android requires of a Parcelable CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.MediaSessionCompat$QueueItem;

/**
 * Parcelable creator for media session queue items.
 */
public final class QueueItemCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel source) {
    return new MediaSessionCompat$QueueItem(source);
  }

  @Override
  public final Object[] newArray(int size) {
    return new MediaSessionCompat$QueueItem[size];
  }
}
