/*
 * Maps each KeyedEntry to its value field; any other item fails with ClassCastException.
 */
package unnamed;

final class ValueExtractor implements ValueFunction {
	final ItemPool owner;
	
	ValueExtractor(ItemPool owner) {
		this.owner = owner;
	}
	
	@Override
	public final Object extract(Object item) {
		return ((KeyedEntry) item).value;
	}
}
