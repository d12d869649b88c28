/*
 * Integer codes passed to StatusCallback.onStatus, which SignHandlerListener switches on.
 */
package unnamed;

public final class SignStatus {
	protected SignStatus() {
	}

	public final static int STATUS_DONE = 2, STATUS_ERROR = 1, STATUS_CANCELLED = 3, STATUS_RUNNING = 4;
}
