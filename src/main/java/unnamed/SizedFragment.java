package unnamed;

/**
 * Something written to an expression writer that has a size
 */
abstract class SizedFragment {
    /**
     * Contains the size of the fragment
     */
    final int size;

    /**
     * Instantiates a new instance
     *
     * @param size The size of the fragment
     */
    public SizedFragment(int size) {
        this.size = size;
    }

    /**
     * Write the fragment's contents to the writer
     *
     * @param writer The writer
     */
    public abstract void write(ExpressionWriter writer);
}
