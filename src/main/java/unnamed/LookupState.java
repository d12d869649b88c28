/*
 * Mutable holder for a lookup header, a value and string-keyed entries.
 */
package unnamed;

public final class LookupState
{
	public LookupHeader		header;
	public Object			value;
	public ArrayMap<String,LookupEntry>	entries;
}
