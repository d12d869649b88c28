package unnamed;

/**
 * A namespace declaration of a parsed text XML document: prefix (null for the default
 * namespace), URI and line.
 */
public final class NamespaceDecl {
    public final String prefix;
    public final String uri;
    public final int line;

    public NamespaceDecl(String prefix, String uri, int line) {
        this.prefix = prefix;
        this.uri = uri;
        this.line = line;
    }
}
