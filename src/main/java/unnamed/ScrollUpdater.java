/*
 * A Runnable that calls a StateListener's onEnd so the call can be posted; instances are only made
 * through create.
 */
package unnamed;

final class ScrollUpdater implements Runnable
{
	private final StateListener target;

	private ScrollUpdater(StateListener target)
	{
		this.target = target;
	}

	static Runnable create(StateListener cb)
	{
		return new ScrollUpdater(cb);
	}

	@Override
	public final void run()
	{
		target.onEnd();
	}
}
