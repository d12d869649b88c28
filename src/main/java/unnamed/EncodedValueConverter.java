/*
 * Converts items to dex encoded values for the mapper by passing each through
 * EncodedValueReader.decode.
 */
package unnamed;

final class EncodedValueConverter extends AbstractMapper<DexEncodedValue, ResourceBase>
{
	
	@Override
	protected final boolean accepts(Object item)
	{
		return (ResourceBase)item instanceof DexEncodedValue;
	}
	
	@Override
	protected final Object convert(Object item)
	{
		return EncodedValueReader.decode((ResourceBase)item);
	}
	
}
