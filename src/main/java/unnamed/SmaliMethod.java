package unnamed;

/**
 * One parsed .method block with its source character range; toString prints
 * name(parameters)returnType.
 */
public final class SmaliMethod {
    public int startOffset;
    int endOffset;

    public String name;
    public String parameters;
    public String returnType;

    @Override
    public final String toString() {
        return name + '(' + parameters + ')' + returnType;
    }
}
