/*
 * Guards a dialog against a single accidental back press. While armed, a first back press shows a
 * hint, and a second press within two seconds marks the host to ignore errors, disarms the
 * listener and calls ApkSigningClient.stop().
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import bin.emh.mt.pro.R;

final class DoubleBackKeyListener implements DialogInterface.OnKeyListener {
    final XmlDecodeTask host;
    boolean armed;
    long lastBackPressTime;

    DoubleBackKeyListener(XmlDecodeTask host) {
        this.host = host;
        armed = true;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (armed
                && event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK) {
            // lastBackPressTime starts at 0, so the first press always lands outside the window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                // First press: show the hint and start the 2-second window
                host.editor.showMessage(R.string.string022c);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // Second press within 2 seconds
                host.ignoreErrors = true;
                armed = false;
                ApkSigningClient.stop();
            }
            // Every armed back-key down is consumed, so back never reaches the dialog's default
            // handling until the listener is disarmed.
            return true;
        }
        return false;
    }
}
