package unnamed;

import android.os.Build;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat$QueueItem;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.List;

/**
 * Passes media session callbacks to the compat classes.
 */
final class MediaSessionBridge implements MediaSessionCallbacks
{
    final MediaSessionHolder session;
    
    MediaSessionBridge(MediaSessionHolder session)
    {
        this.session = session;
    }
    
    @Override
    public final void onMetadataChanged(Object obj)
    {
        MediaMetadataCompat.o(obj);
    }
    
    @Override
    public final void onSessionReady()
    {
        // The SDK level is read when disabled but not used.
        if (session.disabled)
        {
            int sdkVer = Build.VERSION.SDK_INT;
        }
    }
    
    @Override
    public final void onPlaybackInfo(int playbackType, int audioStream, int volumeControl, int maxVolume, int currentVolume)
    {
        // The event is built and then dropped.
        new PlaybackEvent(playbackType, audioStream, volumeControl, maxVolume, currentVolume);
    }
    
    @Override
    public final void onPlaybackStateChanged(Object state)
    {
        // Playback state is ignored while the session is disabled.
        if (!session.disabled)
        {
            PlaybackStateCompat.o(state);
        }
    }
    
    @Override
    public final void onQueueChanged(List<?> items)
    {
        MediaSessionCompat$QueueItem.o(items);
    }
}
