/*
 * Client token a MediaBrowserServiceCompat uses to answer one client over its Messenger. Each
 * reply is a Message whose what code gives the kind: 1 for a connected session with root id,
 * session token and root hints, 2 for disconnect, 3 for a list of children. Payloads travel in a
 * Bundle under fixed key strings.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.ArrayList;
import java.util.List;

public final class MediaResultSender implements ClientToken {
  final MediaBrowserServiceCompat service;
  final Messenger messenger;

  MediaResultSender(MediaBrowserServiceCompat service, Messenger messenger) {
    this.service = service;
    this.messenger = messenger;
  }

  private void send(int what, Bundle data) {
    try {
      Message msg = Message.obtain();
      msg.what = what;
      // arg1 is 1 on every reply sent through this method.
      msg.arg1 = 1;
      msg.setData(data);
      messenger.send(msg);
    } catch (RemoteException e) {
      throw MediaResultSender.<RuntimeException>propagate(e);
    }
  }

  // Rethrows the checked exception unchanged
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException propagate(Throwable t) throws T {
    // The cast is unchecked and erased, so the original throwable is thrown; the RuntimeException
    // return type only lets callers write throw.
    throw (T) t;
  }

  @Override
  public final void sendDisconnect() {
    send(2, null);
  }

  @Override
  public final IBinder getBinder() {
    return messenger.getBinder();
  }

  @Override
  public final void sendSession(String rootId, MediaSessionCompat.Token token, Bundle rootExtras) {
    // A null extras bundle is replaced so the service version key can always be added.
    if (rootExtras == null) {
      rootExtras = new Bundle();
    }
    rootExtras.putInt("extra_service_version", 1);
    Bundle res = new Bundle();
    res.putString("data_media_item_id", rootId);
    res.putParcelable("data_media_session_token", token);
    res.putBundle("data_root_hints", rootExtras);
    send(1, res);
  }

  @Override
  public final void sendChildren(String mediaId, List<MediaBrowserCompat.MediaItem> list, Bundle options) {
    Bundle data = new Bundle();
    data.putString("data_media_item_id", mediaId);
    data.putBundle("data_options", options);
    if (list != null)
      data.putParcelableArrayList("data_media_item_list", list instanceof java.util.ArrayList ? (java.util.ArrayList) list : new java.util.ArrayList(list));
    send(3, data);
  }
}
