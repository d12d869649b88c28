/*
 * Wraps a boolean as a dex encoded value; the private constructor leaves TRUE and FALSE as the
 * only instances, so valueOf and decode always return one of these two shared objects.
 */
package unnamed;

public final class BooleanEncodedValue extends AbstractBooleanValue implements DexEncodedValue
{
	
	protected final boolean value;
	
	public static final BooleanEncodedValue TRUE = new BooleanEncodedValue(true);
	public static final BooleanEncodedValue FALSE = new BooleanEncodedValue(false);
	
	private BooleanEncodedValue(boolean value)
	{
		this.value = value;
	}
	
	public static BooleanEncodedValue decode(BooleanValue2 value)
	{
		return BooleanEncodedValue.valueOf(value.getValue());
	}
	
	public static BooleanEncodedValue valueOf(boolean value)
	{
		return value ? TRUE : FALSE;
	}
	
	@Override
	public final boolean getValue()
	{
		return this.value;
	}
	
}
