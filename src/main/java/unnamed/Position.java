package unnamed;

/**
 * Holds the start and end coordinates of a parsed item; toString renders them as
 * "line:column-endLine:endColumn", for example "3:5-3:12".
 */
public final class Position implements Cloneable {
    int column;

    private int endLine;

    public int line;

    int endOffset;

    int startOffset;

    int endColumn;

    /**
     * Captures the reader's current location as the end; call after the item is consumed.
     */
    final void readEnd(XmlPullReader info) {
        this.endLine = info.line;
        this.endColumn = info.column;
        this.endOffset = info.offset;
    }

    @Override
    protected final Object clone() {
        return copy();
    }

    /**
     * Copies all six fields so the copy can be changed without touching this instance.
     */
    protected final Position copy() {
        Position clone = new Position();
        clone.line = line;
        clone.column = column;
        clone.startOffset = startOffset;
        clone.endLine = endLine;
        clone.endColumn = endColumn;
        clone.endOffset = endOffset;
        return clone;
    }

    /**
     * Captures the reader's current location as the start; call before the item is consumed.
     */
    final void readStart(XmlPullReader info) {
        this.line = info.line;
        this.column = info.column;
        this.startOffset = info.offset;
    }

    @Override
    public final String toString() {
        return line + ":" + column + "-" + endLine + ":" + endColumn;
    }
}
