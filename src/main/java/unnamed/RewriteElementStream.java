package unnamed;

/** Rewrite stream whose elements are duplicated as whole trees. */
public final class RewriteElementStream extends RewriteRuleStream
{

	public RewriteElementStream(TreeAdaptor adaptor, String elementDescription)
	{
		super(adaptor, elementDescription);
	}

	/** Create a stream with one element */
	public RewriteElementStream(TreeAdaptor adaptor, String elementDescription, Object oneElement)
	{
		super(adaptor, elementDescription, oneElement);
	}

	/**
	 * Copies the whole subtree through the adaptor, so a reused element shares no nodes with its
	 * earlier use.
	 */
	@Override
	protected final Object dup(Object element)
	{
		return adaptor.dupTree(element);
	}

}
