/*
 * Marks dex encoded values; adds no members of its own to ResourceBase.
 */
package unnamed;

public interface DexEncodedValue extends ResourceBase
{
	
}
