/*
 * Maps tree operations onto TreeNode objects: tokens are wrapped in ResultValue nodes, token
 * copies become BaseEntry objects, and each accessor null-checks its Object argument before
 * casting it to TreeNode, so a non-TreeNode argument throws ClassCastException. On null, start and
 * stop indexes are -1; type, child index and child count are 0; text, parent, child and copy are
 * null; and the setters return without doing anything.
 */
package unnamed;

public final class CommonTreeAdaptor extends BaseTreeAdaptor
{
	/** Create a tree node around a token. */
	@Override
	public final Object createTree(TranslationNode token)
	{
		return new ResultValue(token);
	}

	@Override
	public final TranslationNode dupToken(TranslationNode token)
	{
		return new BaseEntry(token);
	}

	@Override
	public final TranslationNode createToken(int tokenType, String text)
	{
		return new BaseEntry(tokenType, text);
	}

	/** Set start/stop indexes of a subtree from its start and stop tokens */
	@Override
	public final void setTokenBoundaries(Object t, TranslationNode startToken, TranslationNode stopToken)
	{
		if (t==null) {
			return;
		}

		// A missing start or stop token leaves that index at 0.
		int start = 0;
		int stop = 0;

		if (startToken!=null) {
			start = startToken.getStartIndex();
		}

		// The stop index comes from the stop token's start index, so start and stop tokens
		// beginning at 4 and 9 give a subtree span of 4 to 9.
		if (stopToken!=null) {
			stop = stopToken.getStartIndex();
		}

		((TreeNode)t).setStartIndex(start);
		((TreeNode)t).setStopIndex(stop);
	}

	@Override
	public final int getStartIndex(Object t)
	{
		if (t==null) {
			return -1;
		}
		return ((TreeNode)t).getStartIndex();
	}

	@Override
	public final int getStopIndex(Object t)
	{
		if (t==null) {
			return -1;
		}
		return ((TreeNode)t).getStopIndex();
	}

	@Override
	public final String getText(Object t)
	{
		if (t == null) {
			return null;
		}
		return ((TreeNode) t).getText();
	}

	@Override
	public final int getType(Object t)
	{
		if (t==null) {
			return 0;
		}
		return ((TreeNode)t).getType();
	}

	/** Token of a ResultValue node; null for anything else. */
	@Override
	public final TranslationNode  getToken(Object t)
	{
		if (t instanceof ResultValue) {
			return ((ResultValue)t).token;
		}

		return null;
	}

	@Override
	public final Object dupNode(Object t)
	{
		if (t == null) {
			return null;
		}
		return ((TreeNode) t).dupNode();
	}


	@Override
	public final void setParent(Object t, Object parent)
	{
		if (t==null) {
			return;
		}
		((TreeNode)t).setParent((TreeNode)parent);
	}

	@Override
	public final Object getParent(Object t)
	{
		if (t == null) {
			return null;
		}
		return ((TreeNode) t).getParent();
	}

	@Override
	public final void setChildIndex(Object t, int index)
	{
		if (t == null) {
			return;
		}
		((TreeNode) t).setChildIndex(index);
	}

	@Override
	public final int getChildIndex(Object t)
	{
		if (t==null) {
			return 0;
		}

		return ((TreeNode)t).getChildIndex();
	}

	@Override
	public final int getChildCount(Object t)
	{
		if (t == null) {
			return 0;
		}
		return ((TreeNode) t).getChildCount();
	}

	@Override
	public final Object getChild(Object t, int i)
	{
		if (t == null) {
			return null;
		}
		return ((TreeNode) t).getChild(i);
	}

}
