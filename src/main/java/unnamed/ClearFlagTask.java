/*
 * Takes a DataReader from the callback's value and sets its flag to false; any exception,
 * including a failed cast, is swallowed.
 */
package unnamed;

public final class ClearFlagTask implements Callback3
{
	private ClearFlagTask(){}

	public ClearFlagTask(byte ignored)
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
			container.flag = false;
		}
		catch(Exception ex){}
	}
}
