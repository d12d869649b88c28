package unnamed;

/**
 * Something written to an expression writer
 */
abstract class Fragment2 {
    /**
     * Implementations append their own text to the writer.
     */
    public abstract void write(ExpressionWriter writer);
}
