/*
 * Holds a field reference as a dex encoded value; wrap returns an argument that already is one
 * unchanged, else copies its reference.
 */
package unnamed;

public final class FieldEncodedValue extends AbstractFieldValue implements DexEncodedValue
{
	
	protected final NamedRef2 value;
	
	public FieldEncodedValue(NamedRef2 value)
	{
		this.value = value;
	}
	
	public static FieldEncodedValue wrap(FieldValue2 value)
	{
		return value instanceof FieldEncodedValue ? (FieldEncodedValue)value : new FieldEncodedValue(value.getValue());
	}
	
	@Override
	public final NamedRef2 getValue()
	{
		return this.value;
	}
	
}
