/*
 * Reads the flags field of the DataReader held in the consumer's current value and passes it on as
 * a new int Value.
 */
package unnamed;

public final class AccessFlagsReader implements Callback3
{
	@Override
	public final void apply(Consumer<Value> consumer)
	{
		Value value = new Value();

		try
		{
			value.setInt(
				((DataReader) consumer.get().value).flags
			);
		} catch (Exception x)
		{
			// Any exception, such as a value that is not a DataReader, yields false instead of a
			// number.
			value.setBoolean(false);
		}

		consumer.accept(value);
	}

	private AccessFlagsReader() {}

	public AccessFlagsReader(byte stub) { this(); }
}
