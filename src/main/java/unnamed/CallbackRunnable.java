/*
 * Wraps a Callback as a Runnable whose run calls the callback's onEnd, so it can be posted or
 * executed.
 */
package unnamed;

final class CallbackRunnable implements Runnable
{
	private final Callback callback;
	private CallbackRunnable(final Callback callback)
	{
		this.callback = callback;
	}
	static Runnable create(final Callback callback)
	{
		return new CallbackRunnable(callback);
	}
	@Override
	public final void run()
	{
		callback.onEnd();
	}
}
