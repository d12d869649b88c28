package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the mount points and the drawer's storage list when a storage volume is mounted or
 * ejected. Registered by MainStartupListener.
 */
public final class MediaReceiver extends BroadcastReceiver {
    final MainStartupListener owner;

    public MediaReceiver(MainStartupListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        MountPoints.refresh();
        // An ejected volume is still listed while the broadcast runs, so it is left out by path.
        if ("android.intent.action.MEDIA_EJECT".equals(intent.getAction()) && intent.getData() != null) {
            StorageListAdapter.refreshInstance(intent.getData().getPath());
        } else {
            StorageListAdapter.refresh();
        }
    }
}
