/*
 * Pairs a target with a listener, so each execute call hands that stored target to the listener's
 * update.
 */
package unnamed;

final class CallbackRunner implements TransitionCallback
{
	final CallbackTarget target;
	final AnimatorUpdateListener callback;

	CallbackRunner(CallbackTarget target, AnimatorUpdateListener callback)
	{
		this.target = target;
		this.callback = callback;
	}

	@Override
	public final void execute() { callback.update(target); }
}
