/*
 * Rebuilds BottomSheetBehavior.SavedState objects from a Parcel with the given class loader, and
 * allocates typed arrays of them for Parcelable creation.
 */
package unnamed;

import android.os.Parcel;
import android.support.design.widget.BottomSheetBehavior;

public final class SavedStateCreator3 implements ParcelableCreator
{
    @Override
    public final Object createFromParcel(Parcel in, ClassLoader classLoader) {
        return new BottomSheetBehavior.SavedState(in, classLoader);
    }

    @Override
    public final Object[] newArray(int i) {
        return new BottomSheetBehavior.SavedState[i];
    }
}
