/*
 * Holds one Object in a public final field set at construction.
 */
package unnamed;

public final class ValueWrapper2
{
	
	public final Object value;
	
	public ValueWrapper2(Object value)
	{
		this.value = value;
	}
	
}
