/*
 * Holds one Wi-Fi lock and one self-repeating ticker in static fields; acquire creates each only
 * if absent, so repeated calls add nothing, and release clears both.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;

import bin.mt.plus.App;

/**
 * Keeps Wi-Fi awake while the FTP server dialog or server is in use, and asks the dialog's
 * handler (message 0) to refresh its views once a second meanwhile.
 */
public final class WifiLockController {
    private static WifiManager.WifiLock lock;
    private static Runnable ticker;

    private WifiLockController() {
    }

    public static synchronized void acquire(final Handler handler) {
        if (lock == null) {
            WifiManager wm = (WifiManager) App.instance.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Without a WifiManager no lock is taken, but the ticker below still starts.
            if (wm != null) {
                lock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "MT FTP server");
                // Not reference counted: a single release frees it whatever the number of acquire
                // calls.
                lock.setReferenceCounted(false);
                lock.acquire();
            }
        }
        // The ticker keeps the handler of the first acquire; later calls with another handler do
        // not replace it.
        if (ticker == null) {
            ticker = new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                    // Reschedules itself every 1000 ms until release removes it.
                    handler.postDelayed(this, 1000);
                }
            };
            handler.post(ticker);
        }
    }

    public static synchronized void release(Handler handler) {
        if (lock != null) {
            if (lock.isHeld()) lock.release();
            lock = null;
        }
        if (ticker != null) {
            // Only removes the ticker if this is the handler acquire posted it to.
            handler.removeCallbacks(ticker);
            ticker = null;
        }
    }
}
