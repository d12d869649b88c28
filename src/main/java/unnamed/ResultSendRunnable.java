/*
 * Captures a ResultReceiver with a result code and bundle so that calling o with them can be
 * deferred to whichever thread runs this Runnable.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.os.ResultReceiver;

public final class ResultSendRunnable implements Runnable
{
    final ResultReceiver receiver;
	
    final int resultCode;
	
    final Bundle resultData;

    public ResultSendRunnable(ResultReceiver resultReceiver, int resultCode, Bundle resultData)
	{
        this.receiver = resultReceiver;
        this.resultCode = resultCode;
        this.resultData = resultData;
    }

    @Override
    public final void run()
	{
        receiver.o(resultCode, resultData);
    }
}
