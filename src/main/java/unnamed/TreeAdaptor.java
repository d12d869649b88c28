/*
 * Operations a parser uses to build and inspect trees without knowing the node class. They cover
 * creating nodes from tokens or from a type and text, linking parents and children, recording
 * token ranges, building error nodes and copying trees.
 */
package unnamed;

public interface TreeAdaptor {
    Object rulePostProcessing(Object a);

    Object becomeRoot(Object newRoot, Object oldRoot);

    Object create(TranslationNode token);

    void setChildIndex(Object t, int i);

    TranslationNode getToken(Object t);

    int getChildCount(Object t);

    int getChildIndex(Object t);

    Object getParent(Object t);

    Object getFirstChild(Object t);

    int getType(Object t);

    Object createNil();

    /**
     * These overloads create a node from a type with new text, from a type with a copied token, or
     * from a type, token and text together.
     */
    Object create(int i, String string);

    Object create(int i, TranslationNode oldToken);

    Object create(int i, TranslationNode oldToken, String string);

    Object getChild(Object result, int i);

    Object errorNode(ExpressionWriter input, TranslationNode start, TranslationNode stop, RecognitionError e);

    void addChild(Object t, Object result);

    void setTokenBoundaries(Object t, TranslationNode start, TranslationNode lastToken);

    boolean isNil(Object lastCommanEntry);

    String getText(Object t);

    int getTokenStartIndex(Object t);

    Object dupTree(Object t);

    void setParent(Object result, Object parent);

    int getTokenStopIndex(Object t);
}
