/*
 * Forwards media controller callbacks to the owner's callback by posting each to its handler with
 * a distinct message code and the callback's value. Only onSessionEvent passes a Bundle as the
 * third argument; every other callback passes null.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.List;

final class SessionCallbackForwarder extends ControllerCallbackStub {
    final ControllerCallbackHolder owner;

    SessionCallbackForwarder(ControllerCallbackHolder service) {
        this.owner = service;
    }

    @Override
    public final void onCaptioningEnabledChanged(boolean caption) {
        // Every callback here uses a different code, so the receiving handler can tell them apart
        // by the code alone.
        this.owner.callback.postToHandler(11, caption, (Bundle) null);
    }

    @Override
    public final void onSessionDestroyed() {
        // Session destruction carries no value, so both payload arguments are null.
        this.owner.callback.postToHandler(8, (Object) null, (Bundle) null);
    }

    @Override
    public final void onRepeatModeChanged(int mode) {
        this.owner.callback.postToHandler(9, mode, (Bundle) null);
    }

    @Override
    public final void onExtrasChanged(Bundle extras) {
        this.owner.callback.postToHandler(7, extras, (Bundle) null);
    }

    @Override
    public final void onMetadataChanged(MediaMetadataCompat metadata) {
        this.owner.callback.postToHandler(3, metadata, (Bundle) null);
    }

    @Override
    public final void onVolumeInfoChanged(ParcelableVolumeInfo info) {
        // The volume info is copied field by field into a PlaybackVolumeInfo before it is posted;
        // a null info is posted as null rather than dereferenced.
        PlaybackVolumeInfo playbackInfo = info != null ? new PlaybackVolumeInfo(info.volumeType, info.audioStream, info.controlType, info.maxVolume, info.currentVolume) : null;
        this.owner.callback.postToHandler(4, playbackInfo, (Bundle) null);
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackStateCompat state) {
        this.owner.callback.postToHandler(2, state, (Bundle) null);
    }

    @Override
    public final void onTitleChanged(CharSequence title) {
        this.owner.callback.postToHandler(6, title, (Bundle) null);
    }

    @Override
    public final void onSessionEvent(String event, Bundle extras) {
        this.owner.callback.postToHandler(1, event, extras);
    }

    @Override
    public final void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
        this.owner.callback.postToHandler(5, queue, (Bundle) null);
    }

    @Override
    public final void onShuffleModeChanged(boolean shuffle) {
        this.owner.callback.postToHandler(10, shuffle, (Bundle) null);
    }
}
