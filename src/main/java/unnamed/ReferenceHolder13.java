/*
 * Returns its package-private ResultValue field, null until set, from getValue.
 */
package unnamed;

public final class ReferenceHolder13 extends ValueSupplier
{

  ResultValue ResultValue;
	
	@Override
	public final Object getValue()
	{
		return ResultValue;
	}
	
}
