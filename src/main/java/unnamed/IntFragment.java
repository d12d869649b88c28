package unnamed;

/**
 * Something written to an expression writer
 */
final class IntFragment extends SizedFragment {
    /**
     * Contains the value
     */
    private final int value;

    /**
     * Instantiates a new instance
     *
     * @param size The size of the fragment
     */
    public IntFragment(int size, int value) {
        super(size);
        this.value = value;
    }

    @Override
    public final void write(ExpressionWriter writer) {
        // Only values of zero and above need an explicit plus sign.
        if (this.value >= 0) {
            writer.write('+');
        }

        writer.writeInt(this.value);
    }
}
