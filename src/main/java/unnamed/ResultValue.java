package unnamed;

/**
 * Tree node with an optional token; indexes of -1 mean unset and fall back to the token.
 */
public class ResultValue extends BaseTree
{
	protected int startIndex = -1;
	protected int stopIndex = -1;
	/**
	 * Stays -1 until setChildIndex() is called.
	 */
	public int childIndex = -1;

	/** Token this node was created from; null for a nil node. */
	public TranslationNode token;


	/** What node is the parent of this node? */
	public ResultValue parent;


	public ResultValue()
	{
	}

	public ResultValue(TranslationNode ttoken)
	{
		this.token = ttoken;
	}

	/** Copies token and indexes; no parent and no children */
	private ResultValue(ResultValue node)
	{
		super((byte) 0);
		this.token = node.token;
		this.startIndex = node.startIndex;
		this.stopIndex = node.stopIndex;
	}

	@Override
	public int getType()
	{
		if (token == null) {
			return 0;
		}
		return token.getType();
	}

	@Override
	public final TreeNode dupNode()
	{
		// The copy shares the same token object with this node.
		return new ResultValue(this);
	}


	/** A node without a token is nil */
	@Override
	public boolean isNil()
	{
		return token == null;
	}

	/** Token index of the token, or else taken from the first child. */
	@Override
	public final int getTokenStartIndex()
	{
		if (token != null) {
			// A token index of -1 means unknown; the first child is asked instead, recursively,
			// and 0 is returned when there are no children.
			if (token.getTokenIndex() != -1) {
				return token.getTokenIndex();
			}
		}

		if (getChildCount()>0) {
			return getChild(0).getTokenStartIndex();
		}

		return 0;
	}

	@Override
	public final int getChildIndex()
	{
		return childIndex;
	}

	@Override
	public final void setChildIndex(int index)
	{
		childIndex = index;
	}

	/** Get the parent of this node if any. */
	@Override
	public final TreeNode getParent()
	{
		return parent;
	}

	@Override
	public final void setParent(TreeNode t)
	{
		// Parent must be a ResultValue or null; another TreeNode type throws ClassCastException.
		parent = (ResultValue) t;
	}

	/** Stored start index, or the token's start index if unset. */
	@Override
	public final int getStartIndex()
	{
		// if someone set the start index, use it
		if (startIndex == -1 && token != null) {
			return token.getStartIndex();
		}

		return startIndex;
	}

	@Override
	public final void setStartIndex(int index)
	{
		startIndex = index;
	}

	/** Value from the token if nonzero, or else taken from the first child. */
	@Override
	public final int getTokenStopIndex()
	{
		if (token != null) {
			if (token.getChildCount()!=0) {
				return token.getChildCount();
			}
		}

		if (getChildCount()>0) {
			return getChild(0).getTokenStopIndex();
		}

		return 0;
	}

	/** Stored stop index, or the token's start index if unset. */
	@Override
	public final int getStopIndex()
	{
		if (stopIndex == -1 && token != null) {
			return token.getStartIndex();
		}
		return stopIndex;
	}

	@Override
	public final void setStopIndex(int index)
	{
		stopIndex = index;
	}

	@Override
	public String getText()
	{
		// Nil nodes have no text.
		if (token == null) {
			return null;
		}
		return token.getText();
	}

	@Override
	public String toString()
	{
		if (isNil()) {
			return "nil";
		}
		// Only reached with a token, since nil was handled above; token type 0 is shown as an
		// error node.
		if (getType()==0) {
			return "<errornode>";
		}
		if (token == null) {
			return null;
		}
		return token.getText();
	}

}
