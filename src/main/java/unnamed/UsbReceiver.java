package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import bin.mt.plus.Main;

/**
 * Refreshes the mount points and the drawer's storage list when a USB device is attached or
 * detached; the volume appears a moment after the device, so the refresh waits a second.
 * Registered by MainStartupListener.
 */
public final class UsbReceiver extends BroadcastReceiver {
    final MainStartupListener owner;

    public UsbReceiver(MainStartupListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Main.postToUiDelayed(() -> {
            MountPoints.refresh();
            StorageListAdapter.refresh();
        }, 1000L);
    }
}
