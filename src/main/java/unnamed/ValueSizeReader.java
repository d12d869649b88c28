/*
 * Reads the size of the DataReader held in the consumer's current value and passes it on as a new
 * int Value.
 */
package unnamed;

public final class ValueSizeReader implements Callback3
{
	@Override
	public final void apply(Consumer<Value> consumer)
	{
		Value value = new Value();

		try
		{
			value.setInt(
				((DataReader) consumer.get().value).getSize()
			);
		} catch (Exception x)
		{
			// Any exception reports a size of zero.
			value.setInt(0);
		}

		consumer.accept(value);
	}

	private ValueSizeReader() {}

	public ValueSizeReader(byte stub) { this(); }
}
