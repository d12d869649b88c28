/*
 * Puts a fresh ConnectionRecord carrying the token and extras into the host state's records, keyed
 * by the token's binder, replacing any record already held for that binder.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;

final class BinderRegisterTask implements Runnable {

    final ClientToken token;
    final ConnectionHost host;
    final Bundle extras;

    BinderRegisterTask(ConnectionHost host, ClientToken token, Bundle extras) {
        this.host = host;
        this.token = token;
        this.extras = extras;
    }

    @Override
    public void run() {
        IBinder binder = token.getBinder();

        host.state.records.remove(binder);

        ConnectionRecord record = new ConnectionRecord(host.state);
        record.token = token;
        record.extras = extras;

        host.state.records.put(binder, record);
    }
}
