/*
 * Trims surrounding whitespace from the consumer's current value as a string and passes the result
 * on as a new Value.
 */
package unnamed;

public final class TrimmedStringReader implements Callback3
{
	@Override
	public final void apply(Consumer<Value> consumer)
	{
		Value string = new Value();

		string.setString(
			consumer.get().getString().trim()
		);

		consumer.accept(string);
	}

	private TrimmedStringReader() {}

	public TrimmedStringReader(byte stub) { this(); }
}
