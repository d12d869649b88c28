/*
 * Byte constant marked as PooledValue; the value is held and handled by ByteEncodedValue.
 */
package unnamed;

public final class ByteValue extends ByteEncodedValue implements PooledValue {
	public ByteValue(byte value) {
		super(value);
	}
}
