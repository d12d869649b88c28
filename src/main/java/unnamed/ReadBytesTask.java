/*
 * Pulls a byte count and then a DataReader from the callback, in that order, and passes the bytes
 * read back through accept in a new DynamicValue.
 */
package unnamed;

public final class ReadBytesTask implements Callback3
{
	private ReadBytesTask(){}

	public ReadBytesTask(byte ignored)
	{
		this();
	}

	@Override
	public final void process(Consumer<DynamicValue> callback)
	{
		DynamicValue value = new DynamicValue();
		try
		{
			int count = callback.get().getInteger();
			DynamicValue containerValue = callback.get();
			DataReader container = (DataReader)containerValue.object;
			
			value.setObject(container.readBytes(count));
		}
		catch(Exception ex){}
		// Still called after a failure, then with the DynamicValue as newly constructed.
		callback.accept(value);
	}
}
