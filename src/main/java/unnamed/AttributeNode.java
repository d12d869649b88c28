package unnamed;

/**
 * An attribute with namespace URI, prefix, local name, value and
 * start/end positions.
 */
public final class AttributeNode
{

	/** Namespace URI of the attribute */
	public final String uri;

	/**
	 * Kept private; exposed only through qualifiedName().
	 */
	private final String prefix;

	/** Local name of the attribute */
	public final String localName;

	/** Value of the attribute */
	public final String text;

	/** Position at which this attribute starts */
	public final Position start;

	/** Position at which this attribute ends */
	public final Position end;

	/** Object associated with this node. Used for custom end-user's usage */
	public Object userData;

	/* default */AttributeNode(String uri, String prefix, String localName, String value,
							   Position start, Position end)
	{
		super();
		this.uri = uri;
		this.prefix = prefix;
		this.localName = localName;
		this.text = value;
		this.start = start;
		this.end = end;
	}

	/**
	 * Returns the qualified name (prefix + local name) of this attribute.
	 * If the prefix is null or is empty, the returned qualified name is the
	 * local name
	 */

	public final String qualifiedName()
	{
		// Example: prefix "a" and local name "b" give "a:b"; a null or empty prefix gives "b".
		if (prefix == null || prefix.length() == 0) {
			return localName;
		}
		return prefix + ":" + localName;
	}

}
