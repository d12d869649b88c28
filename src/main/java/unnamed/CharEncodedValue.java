/*
 * Holds a char as a dex encoded value; wrap returns an argument that already is one unchanged,
 * else copies its char.
 */
package unnamed;

public class CharEncodedValue extends AbstractCharValue implements DexEncodedValue
{
	
	protected final char value;
	
	public CharEncodedValue(char value)
	{
		this.value = value;
	}
	
	public static CharEncodedValue wrap(CharValue2 value)
	{
		return value instanceof CharEncodedValue ? (CharEncodedValue)value : new CharEncodedValue(value.getValue());
	}
	
	@Override
	public final char getValue()
	{
		return this.value;
	}
	
}
