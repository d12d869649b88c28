/*
 * Handles two message codes. Code 0 drops any duplicate pending 0 messages, then runs
 * FtpServerDialog.refresher if one is set. Code 1 only cancels pending 1 messages.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class TimerHandler extends Handler {
    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                removeMessages(0);
                if (FtpServerDialog.refresher != null) {
                    FtpServerDialog.refresher.run();
                    return;
                }
                return;
            case 1:
                removeMessages(1);
                return;
            default:
                return;
        }
    }
}
