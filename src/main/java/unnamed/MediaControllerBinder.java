/*
 * Binder interface for driving a media session across processes: it extends IInterface and mirrors
 * a session controller. It covers custom commands and actions, media buttons, callback
 * registration, reading playback state, metadata, queue, volume, rating type and repeat or shuffle
 * modes, transport controls such as play, pause, seek and skip, and queue edits.
 */
package unnamed;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IInterface;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat$QueueItem;
import android.support.v4.media.session.MediaSessionCompat$ResultReceiverWrapper;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import java.util.List;

public interface MediaControllerBinder extends IInterface
{
	/**
	 * The result receiver wrapper is the channel for any reply to the command.
	 */
	void sendCommand(String command, Bundle args, MediaSessionCompat$ResultReceiverWrapper cb);
	boolean dispatchMediaButton(KeyEvent keyEvent);
	void sendCustomAction(String action, Bundle args);
	void registerCallback(ControllerCallback cb);
	void unregisterCallback(ControllerCallback cb);
	CharSequence getErrorMessage();
	PlaybackStateCompat getPlaybackState();
	MediaMetadataCompat getMetadata();
	List<MediaSessionCompat$QueueItem> getQueue();
	void setMuted(boolean muted);
	/**
	 * Both volume calls carry the caller's package name along with the flags.
	 */
	void setVolumeTo(int val, int flags, String packageName);
	void adjustVolume(int direction, int flags, String packageName);
	ParcelableVolumeInfo getVolumeAttributes();
	int getRepeatMode();
	boolean isShuffleModeEnabled();
	void skipToQueueItem(int id);
	long getFlags();
	void seekBy(long ms);
	void seekTo(long pos);
	void prepareFromUri(Uri uri, Bundle extras);
	void playFromSearch(String query, Bundle extras);
	void playFromUri(Uri uri, Bundle extras);
	void prepareFromMediaId(String mediaId, Bundle extras);
	void pause();
	void setRepeatMode(int repeat);
	void addQueueItem(MediaDescriptionCompat description);
	void prepare();
	void play();
	int getRatingType();
	void setShuffleEnabled(boolean enabled);
	void skipToNext();
	void prepareFromSearch(String query, Bundle extras);
	void addQueueItemAt(MediaDescriptionCompat description, int index);
	PendingIntent getSessionActivity();
	String getTag();
	void playFromMediaId(String mediaId, Bundle extras);
	void fastForward();
	void skipToPrevious();
	void stop();
	void setRating(RatingCompat rating);
	boolean isActive();
	void rewind();
	String getCallingPackage();
	Bundle getExtras();
	void removeQueueItem(MediaDescriptionCompat description);
	boolean isCaptioningEnabled();
}
