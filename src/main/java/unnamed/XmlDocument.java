package unnamed;

import java.util.ArrayList;
import java.util.Stack;
import java.util.regex.Pattern;

import com.google.common.collect.Lists;

/**
 * A parsed XML document
 */
public final class XmlDocument {
    /**
     * Regular expression for white space
     */
    private static Pattern WHITESPACE = Pattern.compile("\\s*");

    /**
     * Contains the XML document items
     */
    public ArrayList<Object> items = new ArrayList<Object>();

    /**
     * Contains the XML document item kinds
     */
    private ArrayList<Integer> kinds = new ArrayList<Integer>();

    /**
     * Creates an uninitialized instance
     */
    private XmlDocument() {
    }

    /**
     * Parses an XML document
     *
     * @param parser an XML parser
     * @return A document instance
     */
    public static XmlDocument parse(XmlPullReader parser) {
        // Items are recorded flat, each with a kind code: 0 namespace start, 1 element start, 2
        // element end, 3 namespace end, 4 text.
        XmlDocument document = new XmlDocument();
        Stack<ElementNode> elementStack = new Stack<ElementNode>();
        // Kept in step with the element stack so an end tag closes exactly the namespaces its
        // start tag opened.
        Stack<ArrayList<NamespaceDecl>> namespaceStack = new Stack<ArrayList<NamespaceDecl>>();

        // Parse all of the elements, reading all of the attributes and namespaces
        while (true) {
            // Reader event codes handled here are 1 end of document, 2 start tag, 3 end tag, 4
            // text; other codes are skipped.
            int eventType = parser.next();

            // End of document
            if (eventType == 1) {
                break;
            }

            switch (eventType) {
                // Start tag
                case 2: {
                    ArrayList<AttributeNode> attributes = new ArrayList<AttributeNode>();
                    ArrayList<NamespaceDecl> namespaces = new ArrayList<NamespaceDecl>();

                    // Get each attribute; the attribute table holds four strings per attribute
                    for (int i = 0; i < parser.attributeCount; i++) {
                        if (i >= parser.attributeCount) {
                            throw new IndexOutOfBoundsException();
                        }
                        // Each attribute takes four slots: namespace, name, prefix, value;
                        // attribute 2 starts at slot 8.
                        int offset = i << 2;
                        String prefix = parser.attributes[offset + 2];
                        if (i >= parser.attributeCount) {
                            throw new IndexOutOfBoundsException();
                        }
                        String name = parser.attributes[offset + 1];
                        if (i >= parser.attributeCount) {
                            throw new IndexOutOfBoundsException();
                        }
                        String value = parser.attributes[offset + 3];

                        // Namespace declarations become NamespaceDecl items instead of attributes,
                        // and here the prefix slot is passed as the declared prefix.
                        if ("xmlns".equals(name)) {
                            namespaces.add(new NamespaceDecl(prefix, value, parser.getAttributeEnd(i).line));
                        } else {
                            if (i >= parser.attributeCount) {
                                throw new IndexOutOfBoundsException();
                            }
                            String attrNamespace = parser.attributes[offset];
                            if (i >= parser.attributeCount) {
                                throw new IndexOutOfBoundsException();
                            }
                            // Positions take two slots per attribute, so the start of attribute i
                            // is at slot 2i.
                            Position attrStart = parser.attributePositions[i << 1];
                            Position attrEnd = parser.getAttributeEnd(i);
                            attributes.add(new AttributeNode(attrNamespace, prefix, name, value, attrStart, attrEnd));
                        }
                    }

                    // Add the new namespaces
                    for (NamespaceDecl namespace : namespaces) {
                        // Namespaces are recorded before their element so they are in scope when
                        // the element is read.
                        document.add(0, namespace);
                    }

                    // Add the element itself
                    ElementNode element = new ElementNode(parser.namespace, parser.name, attributes, parser.line);
                    document.add(1, element);
                    elementStack.push(element);
                    namespaceStack.push(namespaces);
                }
                break;
                // End tag
                case 3:
                    // Pop this element off the element stack, and mark its end
                    document.add(2, elementStack.pop());

                    // Take each of the pushed namespaces off the namespace stack
                    for (NamespaceDecl namespace : Lists.reverse(namespaceStack.pop())) {
                        document.add(3, namespace);
                    }

                    break;
                // Text
                case 4:
                    String text;
                    // Text is read only for event types of 4 and above, and not for type 6 when it
                    // is unresolved.
                    if (parser.eventType >= 4 && (parser.eventType != 6 || !parser.unresolved)) {
                        text = parser.readText(0);
                    } else {
                        text = null;
                    }

                    // Text that is empty or only white space is dropped.
                    if (!WHITESPACE.matcher(text).matches()) {
                        document.add(4, new TextNode(text, parser.line));
                    }

                    break;
            }
        }

        return document;
    }

    /**
     * Adds an item to the document
     *
     * @param kind The kind of item to add
     * @param item The item to add
     */
    private void add(int kind, Object item) {
        // Kinds and items are appended together so that the same index addresses both lists.
        this.kinds.add(kind);
        this.items.add(item);
    }

    /**
     * Returns a namespace from the document
     *
     * @param idx Index position of the desired item
     * @return The item at the specified index
     */
    public final NamespaceDecl getNamespace(int idx) {
        // The caller must check getKind first; a wrong kind makes this cast throw.
        return (NamespaceDecl) this.items.get(idx);
    }

    /**
     * Returns the kind of the item at the index position specified
     *
     * @param idx The index of the document item
     * @return The kind of the document item
     */
    public final int getKind(int idx) {
        return this.kinds.get(idx);
    }

    /**
     * Returns an element from the document
     *
     * @param idx Index position of the desired item
     * @return The item at the specified index
     */
    public final ElementNode getElement(int idx) {
        return (ElementNode) this.items.get(idx);
    }

    /**
     * Returns a text node from the document
     *
     * @param idx Index position of the desired item
     * @return The item at the specified index
     */
    public final TextNode getText(int idx) {
        return (TextNode) this.items.get(idx);
    }
}
