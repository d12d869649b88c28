package unnamed;

/** Rewrite stream of tokens; nextNode() wraps the next token in a new tree node. */
public final class RewriteNodeStream extends RewriteRuleStream
{

	public RewriteNodeStream(TreeAdaptor adaptor, String elementDescription)
	{
		super(adaptor, elementDescription);
	}

	/** Create a stream with one element */
	public RewriteNodeStream(TreeAdaptor adaptor, String elementDescription, Object oneElement)
	{
		super(adaptor, elementDescription, oneElement);
	}

	@Override
	protected final Object toElement(Object element)
	{
		return element;
	}

	/**
	 * Always throws, so nextElement() fails here once the stream is reset or a single element is
	 * read twice; use nextNode() instead.
	 */
	@Override
	protected final Object dup(Object element)
	{
		throw new UnsupportedOperationException("dup can't be called for a token stream.");
	}

	/**
	 * Each call wraps the token in a new node, so reuse needs no duplicate.
	 */
	public final Object nextNode()
	{
		// Elements must be TranslationNode tokens; anything else throws ClassCastException.
		TranslationNode token = (TranslationNode) next();
		return adaptor.createTree(token);
	}

}
