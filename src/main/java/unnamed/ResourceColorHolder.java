/*
 * Holds a ResultValue and returns it unchanged from getValue.
 */
package unnamed;

public final class ResourceColorHolder extends ValueSupplier {
	ResultValue value;

	@Override
	public Object getValue() {
		return value;
	}
}
