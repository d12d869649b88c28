/*
 * Takes a DataReader from the callback, wraps its getData() result in a new DynamicValue and
 * passes it back through accept; on any exception the value holds false instead.
 */
package unnamed;

public final class QueryTask implements Callback3
{
	private QueryTask(){}

	public QueryTask(byte ignored)
	{
		this();
	}

	@Override
	public final void process(Consumer<DynamicValue> callback)
	{
		DynamicValue value = new DynamicValue();
		try
		{
			DynamicValue containerValue = callback.get();
			DataReader container = (DataReader)containerValue.object;
			
			value.setObject(container.getData());
		}
		catch(Exception ex)
		{
			value.setBoolean(false);
		}
		callback.accept(value);
	}
}
