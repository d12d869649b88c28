/*
 * Holds a ResultValue that package code assigns; getValue returns it as an Object, or null until
 * assigned.
 */
package unnamed;

public final class FormatResultHolder extends ValueSupplier {
	ResultValue value;

	@Override
	public final Object getValue() {
		return value;
	}
}
