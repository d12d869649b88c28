/*
 * Returns its package-private ResultValue field, null until set, from getValue.
 */
package unnamed;

public final class ReferenceHolder02 extends ValueSupplier
{

  ResultValue 	 value;
	
	@Override
	public final Object getValue()
	{
		return value;
	}
	
}
