/*
 * Declares four callbacks: one returns a binder, one disconnects, one takes media items loaded for
 * a parent id, and one takes a session string with its token.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.MediaBrowserCompat$MediaItem;
import android.support.v4.media.session.MediaSessionCompat$Token;

import java.util.List;

public interface ServiceCallbacks {

    IBinder getBinder();

    void disconnect();

    void onChildrenLoaded(String parentId, List<MediaBrowserCompat$MediaItem> children, Bundle options);

    void onSessionReady(String session, MediaSessionCompat$Token token, Bundle options);
}
