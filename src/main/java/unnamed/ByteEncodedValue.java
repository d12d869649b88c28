/*
 * Holds a byte as a dex encoded value; wrap returns an argument that already is one unchanged,
 * else copies its byte.
 */
package unnamed;

public class ByteEncodedValue extends AbstractByteValue implements DexEncodedValue
{
	
	protected final byte value;
	
	public ByteEncodedValue(byte value)
	{
		this.value = value;
	}
	
	public static ByteEncodedValue wrap(ByteValue2 value)
	{
		return value instanceof ByteEncodedValue ? (ByteEncodedValue)value : new ByteEncodedValue(value.getValue());
	}
	
	@Override
	public final byte getValue()
	{
		return this.value;
	}
	
}
