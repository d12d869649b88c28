package unnamed;

/**
 * A text node of a parsed text XML document, with the line where it ends.
 */
public final class TextNode {
    public final String text;
    public final int line;

    public TextNode(String text, int line) {
        this.text = text;
        this.line = line;
    }
}
