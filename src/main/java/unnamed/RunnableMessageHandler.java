/*
 * Handler that runs a message's obj when it is a Runnable and ignores every other message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class RunnableMessageHandler extends Handler {
    @Override
    public final void handleMessage(Message msg) {
        if (msg.obj != null && msg.obj instanceof Runnable)
            ((Runnable) msg.obj).run();
    }
}
