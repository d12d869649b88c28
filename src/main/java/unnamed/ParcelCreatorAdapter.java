/*
 * Adapts a ParcelableCreator to Parcelable.ClassLoaderCreator by forwarding each call; the
 * one-argument createFromParcel passes a null class loader.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * ClassLoaderCreator is available from API level 13 onward.
 */
@TargetApi(13)
final class ParcelCreatorAdapter<T> implements Parcelable.ClassLoaderCreator<T> {
  private final ParcelableCreator<T> source;

  public ParcelCreatorAdapter(ParcelableCreator<T> source) {
    this.source = source;
  }

  @Override
  public T[] newArray(int size) {
    return source.newArray(size);
  }

  @Override
  public T createFromParcel(Parcel in) {
    return source.createFromParcel(in, null);
  }

  @Override
  public T createFromParcel(Parcel in, ClassLoader loader) {
    return source.createFromParcel(in, loader);
  }
}
