package unnamed;

/**
 * Walks a tree as a flat node stream; a nil root at the top is entered, so its children appear as
 * top-level nodes.
 */
public final class TreeNodeIterator extends BaseIterator<Object> implements GrammarParser, Finder<Object>
{
	TreeAdaptor adaptor;
	/** Pull nodes from which tree? */
	protected Object start;
	/** Last node with children seen at index 0; fallback for find(). */
	protected Object lastNode;
	protected TreeIterator walker;

	protected TreeRoot root;

	/** Has adaptor.nil() logic been used? */
	protected boolean skipping = false;
	protected int depth = 0;


	public TreeNodeIterator(Object tree)
	{
		this(new CommonTreeAdaptor(), tree);
	}

	private TreeNodeIterator(TreeAdaptor adaptor, Object tree)
	{
		this.start = tree;
		this.adaptor = adaptor;
		walker = new TreeIterator(adaptor, start);
	}

	private boolean hasChildren(Object node)
	{
		TranslationNode token = adaptor.getToken(node);
		// Nodes that are not ResultValue have no token and count as childless.
		return (token != null && token.getChildCount() > 0);
	}

	/** True when the adaptor reports type -1 for the node. */
	@Override
	public final boolean isEmptyNode(Object t)
	{
		return adaptor.getType(t) == -1;
	}

	@Override
	public final TreeAdaptor getTreeAdaptor()
	{
		return adaptor;
	}

	/** Next node from the walker; a nil root at depth 0 is stepped into. */
	@Override
	public final Object nextNode()
	{
		Object t = walker.next();

		// UP and DOWN markers move depth; depth 0 means the walker is at the top level.
		if (t == walker.upToken) {
			depth--;
			if (depth == 0 && skipping) {
				// back at the top of a skipped nil root
				return walker.next(); // move past UP
			}
		} else if (t == walker.downToken) {
			depth++;
		}

		if (depth == 0) {
			// Consumes the nil node and its DOWN marker and returns the first child instead.
			if (adaptor.isNilNode(t)) {
				skipping = true;
				walker.next(); // skip this down node
				depth++; // we push inside root node as if it's a member
				t = walker.next();
			}
		}

		return t;
	}

	@Override
	public final TreeRoot getRoot()
	{
		return root;
	}

	public final void setRoot(TreeRoot root)
	{
		this.root = root;
	}

	@Override
	public final String getTreeSource()
	{
		return "n/a";
	}

	@Override
	public final String getSourceName()
	{
		// Requires setRoot() first; root starts null.
		return root.getSourceName();
	}

	@Override
	public final Object advance()
	{
		Object r = super.advance();
		if (index == 0 && hasChildren(current)) { // at index 0 and has children?
			// Kept as the fallback find(true) returns when no earlier item has children.
			lastNode = current;
		}
		return r;
	}

	@Override
	public final Object find(boolean listOrNull)
	{
		// scan backwards looking for a tree with children
		Object t = items.get(index);
		if (hasChildren(t))
		{
			return t;
		} else if (listOrNull) {
			for (int ix = index - 1; ix >= 0; ix--) {
				Object prev = items.get(ix);
				if (hasChildren(prev)) {
					return prev;
				}
			}
			return lastNode;

		} else {
			return null;
		}
	}

	@Override
	public final int getNodeType(int i)
	{
		Object node = getNodeAt(i);
		return adaptor.getType(node);
	}
}
