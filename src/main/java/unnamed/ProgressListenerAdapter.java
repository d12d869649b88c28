/*
 * Forwards each ProgressCallback event unchanged to a ListTarget: range changes, item updates and
 * count changes map to the matching target methods, and messages go to the target's message
 * dispatcher with all three arguments intact.
 */
package unnamed;

public final class ProgressListenerAdapter implements ProgressCallback
{

	final DiffCalculator source;
	final ListTarget target;

	public ProgressListenerAdapter(DiffCalculator source, ListTarget target)
	{
		this.source = source;
		this.target = target;
	}

	@Override
	public final void onRangeChanged(int start, int count)
	{
		target.rangeChanged(start, count);
	}

	@Override
	public final void onItemUpdated(int index, int payload)
	{
		target.itemUpdated(index, payload);
	}

	@Override
	public final void onMessage(int msgId, int errorCode, Object msg)
	{
		target.messages.dispatch(msgId, errorCode, msg);
	}

	@Override
	public final void onCountChanged(int code, int count)
	{
		target.countChanged(code, count);
	}
}
