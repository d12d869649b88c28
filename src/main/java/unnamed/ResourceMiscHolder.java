/*
 * Holds a ResultValue for getValue, plus a public int position.
 */
package unnamed;

public final class ResourceMiscHolder extends ValueSupplier {
	ResultValue value;
	public int position;

	@Override
	public Object getValue() {
		return value;
	}
}
