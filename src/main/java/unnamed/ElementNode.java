package unnamed;

import java.util.List;

/**
 * An element of a parsed text XML document: namespace URI (or null), name, attributes and the
 * line of its start tag.
 */
public final class ElementNode {
    public final String namespace;
    public final String name;
    public final List<AttributeNode> attributes;
    public final int line;

    public ElementNode(String namespace, String name, List<AttributeNode> attributes, int line) {
        this.namespace = namespace;
        this.name = name;
        this.attributes = attributes;
        this.line = line;
    }
}
