/*
 * Parcelable creator that rebuilds a FragmentManagerState from a parcel and allocates correctly
 * typed arrays of it when asked.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentManagerState;

public final class FragmentManagerStateCreator implements
    Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    return new FragmentManagerState(in);
  }

  @Override
  public final Object[] newArray(int size) {
    return new FragmentManagerState[size];
  }
}
