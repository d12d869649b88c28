/*
 * Takes a DataReader from the callback's value and closes its stream; exceptions from the lookup,
 * cast or close are swallowed, and nothing is sent back.
 */
package unnamed;

public final class CloseStreamTask implements Callback3
{
	private CloseStreamTask(){}

	public CloseStreamTask(byte ignored)
	{
		this();
	}

	@Override
	public final void process(Consumer<DynamicValue> callback)
	{
		try
		{
			DynamicValue containerValue = callback.get();
			DataReader container = (DataReader)containerValue.object;
			container.stream.close();
		}
		catch(Exception ex){}
	}
}
