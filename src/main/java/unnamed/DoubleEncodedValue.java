/*
 * Holds a double as a dex encoded value; wrap returns an argument that already is one unchanged,
 * else copies its double.
 */
package unnamed;

public class DoubleEncodedValue extends AbstractDoubleValue implements DexEncodedValue
{
	
	protected final double value;
	
	public DoubleEncodedValue(double value)
	{
		this.value = value;
	}
	
	public static DoubleEncodedValue wrap(DoubleValue2 value)
	{
		return value instanceof DoubleEncodedValue ? (DoubleEncodedValue)value : new DoubleEncodedValue(value.getValue());
	}
	
	@Override
	public final double getValue()
	{
		return this.value;
	}
	
}
