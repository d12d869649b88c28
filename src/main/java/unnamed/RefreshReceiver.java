/*
 * Runs FtpServerDialog.refresher, if one is set, whenever a broadcast reaches this receiver. The
 * intent is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (FtpServerDialog.refresher != null) {
            FtpServerDialog.refresher.run();
        }
    }
}
