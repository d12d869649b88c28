/*
 * Bridges ResultBase callbacks to a wrapped ResultReceiver, choosing posted or direct delivery on
 * each call.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.os.ResultReceiver;

/**
 * 将收到的结果转发给 {@link ResultReceiver}，有 Handler 时在其线程上执行
 */
public final class ResultForwarder extends ResultBase {
    final ResultReceiver receiver;

    public ResultForwarder(ResultReceiver receiver) {
        super();
        this.receiver = receiver;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle resultData) {
        if (receiver._0_2 != null) {
            // The code and data are packed into a ResultSendRunnable so that delivery happens
            // later on the handler's thread rather than inside this call.
            receiver._0_2.post(new ResultSendRunnable(receiver, resultCode, resultData));
        } else {
            receiver.o(resultCode, resultData);
        }
    }
}
