/*
 * Parcelable creator that rebuilds a ResultReceiver from a parcel and allocates ResultReceiver
 * arrays, returned through the Object-typed Creator methods.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ResultReceiver;

public final class ResultReceiverCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new ResultReceiver(parcel);
	}

	@Override
	public final Object[] newArray(int size) {
		return new ResultReceiver[size];
	}
}
