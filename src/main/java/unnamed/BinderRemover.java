/*
 * Runnable that, when run, removes the token's binder from the client map owned by the host's
 * owner.
 */
package unnamed;

import android.os.IBinder;

final class BinderRemover implements Runnable {
    final ConnectionHost host;
    final ClientToken token;

    BinderRemover(ConnectionHost host, ClientToken token) {
        this.host = host;
        this.token = token;
    }

    @Override
    public final void run() {
        IBinder key = token.getBinder();
        host.owner.clients.remove(key);
    }
}
