/*
 * Receiving side of the IMediaControllerCallback binder interface. onTransact checks the interface
 * token on each call and unpacks the arguments in the order the sender wrote them. It then
 * dispatches to the abstract callback methods, which subclasses implement. asInterface gives
 * callers the local object when the binder lives in the same process and a
 * MediaControllerCallbackProxy otherwise.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

public abstract class MediaControllerCallbackStub extends Binder implements MediaControllerCallback {
    public MediaControllerCallbackStub() {
        // Registering this descriptor lets queryLocalInterface on this binder return the object
        // itself.
        attachInterface(this, "android.support.v4.media.session.IMediaControllerCallback");
    }

    public static MediaControllerCallback asInterface(IBinder binder) {
        // A null binder yields null rather than a proxy.
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("android.support.v4.media.session.IMediaControllerCallback");
        // The instanceof check handles a local object registered under the same descriptor but of
        // another type; such a binder is wrapped in a proxy instead.
        return (queryLocalInterface == null || !(queryLocalInterface instanceof MediaControllerCallback)) ? new MediaControllerCallbackProxy(binder) : (MediaControllerCallback) queryLocalInterface;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Every handled code returns true; codes not listed fall through to Binder.onTransact.
        switch (code) {
            case 1:
                Bundle bundle;
                // enforceInterface throws a SecurityException when the caller's token does not
                // match this descriptor.
                data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                String readString = data.readString();
                // Nullable parcelables are preceded by an int flag: nonzero means the object
                // follows, and zero means null.
                if (data.readInt() != 0) {
                    bundle = Bundle.CREATOR.createFromParcel(data);
                } else {
                    bundle = null;
                }
                onEvent(readString, bundle);
                return true;
            case 2:
                data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                onSessionDestroyed();
                return true;
            case 3:
                PlaybackStateCompat playbackStateCompat;
                data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                if (data.readInt() != 0) {
                    playbackStateCompat = PlaybackStateCompat.CREATOR.createFromParcel(data);
                } else {
                    playbackStateCompat = null;
                }
                onPlaybackStateChanged(playbackStateCompat);
                return true;
            case 4:
                MediaMetadataCompat mediaMetadataCompat;
                data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                if (data.readInt() != 0) {
                    mediaMetadataCompat = MediaMetadataCompat.CREATOR.createFromParcel(data);
                } else {
                    mediaMetadataCompat = null;
                }
                onMetadataChanged(mediaMetadataCompat);
                return true;
            case 5:
                data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                // The queue arrives as a typed list, which is null when the sender wrote a null
                // list.
                onQueueChanged(data.createTypedArrayList(MediaSessionCompat.QueueItem.CREATOR));
                return true;
            case 6:
                CharSequence charSequence;
                data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                if (data.readInt() != 0) {
                    charSequence = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(data);
                } else {
                    charSequence = null;
                }
                onQueueTitleChanged(charSequence);
                return true;
            case 7:
                Bundle bundle2;
                data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                if (data.readInt() != 0) {
                    bundle2 = Bundle.CREATOR.createFromParcel(data);
                } else {
                    bundle2 = null;
                }
                onExtrasChanged(bundle2);
                return true;
            case 8:
                ParcelableVolumeInfo parcelableVolumeInfo;
                data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                if (data.readInt() != 0) {
                    parcelableVolumeInfo = ParcelableVolumeInfo.CREATOR.createFromParcel(data);
                } else {
                    parcelableVolumeInfo = null;
                }
                onVolumeInfoChanged(parcelableVolumeInfo);
                return true;
            case 9:
                data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                // The repeat mode is passed through as the raw int.
                onRepeatModeChanged(data.readInt());
                return true;
            case 10:
                data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                // Booleans travel as ints, and any nonzero value means true.
                onShuffleModeChanged(data.readInt() != 0);
                return true;
            case 11:
                data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                onCaptioningEnabledChanged(data.readInt() != 0);
                return true;
            // IBinder.INTERFACE_TRANSACTION
            case 1598968902:
                // The reply carries the descriptor so the caller can learn which interface this
                // binder implements.
                reply.writeString("android.support.v4.media.session.IMediaControllerCallback");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
