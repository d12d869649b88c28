/*
 * Handler whose messages are dropped whenever its BinderDeathWatcher owner is not running;
 * sendWithData builds a message from a code and an object, attaches a Bundle and sends it to this
 * handler.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class StateMessageHandler extends Handler {
	BinderDeathWatcher owner;

	@Override
	public final void handleMessage(Message msg) {
		// owner must be set before any message arrives, since it is read first.
		if (!owner.running) {
			return;
		}

		switch (msg.what) {
			case 1:
				Object obj1 = msg.obj;
				msg.getData();
				return;
			case 2:
				Object obj2 = msg.obj;
				return;
			case 3:
				Object obj3 = msg.obj;
				return;
			case 4:
				Object obj4 = msg.obj;
				break;
			case 5:
				Object obj5 = msg.obj;
				return;
			case 6:
				Object obj6 = msg.obj;
				return;
			case 7:
				Object obj7 = msg.obj;
				return;
			case 9:
				((Integer) msg.obj).intValue();
				break;
			case 10:
				((Boolean) msg.obj).booleanValue();
				break;
			case 11:
				((Boolean) msg.obj).booleanValue();
				break;
		}
	}

	public final void sendWithData(int what, Object object, Bundle data) {
		Message msg = obtainMessage(what, object);
		msg.setData(data);
		msg.sendToTarget();
	}
}
