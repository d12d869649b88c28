/*
 * Forwards media-controller callbacks to the handler held by callbackHolder. Session events,
 * playback state, repeat mode, shuffle mode and captioning changes are each wrapped in their own
 * runnable, together with this instance and the callback's argument, and posted. They therefore
 * run later on that handler's thread, in posting order, instead of inside the callback.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat$MediaControllerImplApi21;
import android.support.v4.media.session.MediaSessionCompat$QueueItem;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.List;

public final class ActionHost extends MediaControllerCallbackStub {
    final MediaControllerCompat$MediaControllerImplApi21 controllerApi;
    /**
     * Holds the Handler that every forwarded callback is posted to; it must be set before any
     * callback arrives, since each posting dereferences it.
     */
    private BinderDeathWatcher callbackHolder;

    public ActionHost(MediaControllerCompat$MediaControllerImplApi21 api, BinderDeathWatcher holder) {
        super();
        controllerApi = api;
        callbackHolder = holder;
    }

    @Override
    public final void onSessionEvent(String event, Bundle extras) {
        // The runnable receives the extras Bundle itself, not a copy made here.
        callbackHolder.handler.post(new SessionEventRunnable(this, event, extras));
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackStateCompat state) {
        callbackHolder.handler.post(new StateRunnable(this, state));
    }

    @Override
    public final void onMetadataChanged(MediaMetadataCompat metadata) {
        throw new AssertionError();
    }

    @Override
    public final void onQueueChanged(List<MediaSessionCompat$QueueItem> queue) {
        throw new AssertionError();
    }

    @Override
    public final void onQueueTitleChanged(CharSequence title) {
        throw new AssertionError();
    }

    @Override
    public final void onExtrasChanged(Bundle extras) {
        throw new AssertionError();
    }

    @Override
    public final void onVolumeInfoChanged(ParcelableVolumeInfo info) {
        throw new AssertionError();
    }

    @Override
    public final void onSessionDestroyed() {
        throw new AssertionError();
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
        // The int mode is captured in the runnable at posting time, so the posted task delivers
        // the value from this callback.
        callbackHolder.handler.post(new PendingRunnable(this, repeatMode));
    }

    @Override
    public final void onShuffleModeChanged(boolean enabled) {
        callbackHolder.handler.post(new DeferredRunnable(this, enabled));
    }

    @Override
    public final void onCaptioningEnabledChanged(boolean enabled) {
        callbackHolder.handler.post(new FlagRunnable(this, enabled));
    }
}
