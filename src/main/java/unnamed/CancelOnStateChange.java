/*
 * Callback that calls the held canceller's cancel when it receives state 5; every other state is
 * ignored.
 */
package unnamed;

final class CancelOnStateChange extends AbstractCallback
{
	final Canceller canceller;
	CancelOnStateChange(final Canceller canceller)
	{
		this.canceller = canceller;
	}
	@Override
	public final void onStateChange(final int state)
	{
		switch(state)
		{
			case 5:
				canceller.cancel();
				break;
		}
	}
}
