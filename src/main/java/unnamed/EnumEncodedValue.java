/*
 * Holds an enum reference as a dex encoded value; wrap returns an argument that already is one
 * unchanged, else copies its reference.
 */
package unnamed;

public final class EnumEncodedValue extends AbstractEnumValue implements DexEncodedValue
{
	
	protected final NamedRef2 value;
	
	public EnumEncodedValue(NamedRef2 value)
	{
		this.value = value;
	}
	
	public static EnumEncodedValue wrap(EnumValue2 value)
	{
		return value instanceof EnumEncodedValue ? (EnumEncodedValue)value : new EnumEncodedValue(value.getValue());
	}
	
	@Override
	public final NamedRef2 getValue()
	{
		return this.value;
	}
	
}
