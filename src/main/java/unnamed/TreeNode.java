/*
 * Tree node contract covering parent and child links, the node's index in its parent, token type,
 * text, line, character position, and start and stop indexes.
 */
package unnamed;

public interface TreeNode {
    /**
     * A single shared node wrapping TranslationNode.NONE.
     */
    public static final TreeNode INVALID_NODE = new ResultValue(TranslationNode.NONE);
    
    public abstract void setStartIndex(int index);
    public abstract void setParent(TreeNode t);
    public abstract boolean isNil();
    public abstract int getStartIndex();
    public abstract String getText();
    public abstract int getChildIndex();
    public abstract int getTokenType();
    public abstract TreeNode getParent();
    public abstract int getChildCount();
    public abstract TreeNode getChild(int index);
    public abstract void addChild(TreeNode t);
    public abstract int getLine();
    public abstract int getStopIndex();
    public abstract int getCharPosition();
    public abstract void setCharPosition(int pos);
    public abstract TreeNode getFirstChild();
    public abstract void setChildIndex(int index);
}
