/*
 * Death recipient whose constructor picks a helper by API level: from Lollipop a
 * MediaSessionBridge wrapped in an EventPair, before that a SessionCallbackForwarder, each built
 * around this instance.
 */
package unnamed;

import android.os.Build;
import android.os.IBinder;

public abstract class BinderDeathWatcher implements IBinder.DeathRecipient {
	public boolean alive;
	StateMessageHandler handler;
	boolean running = false;
	private final Object watcher;

	public BinderDeathWatcher() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			MediaSessionBridge bridge = new MediaSessionBridge(this);
			this.watcher = new EventPair<>(bridge);
		} else {
			this.watcher = new SessionCallbackForwarder(this);
		}
	}
}
