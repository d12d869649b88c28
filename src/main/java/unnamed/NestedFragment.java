package unnamed;

/**
 * Represents a fragment that has nested content
 */
final class NestedFragment extends SizedFragment {
    /**
     * The body writes the contents; the size given to the constructor is not checked against it.
     */
    private final FragmentWriter body;

    /**
     * Instantiates a new nested fragment instance
     *
     * @param size The total size of the fragment
     * @param body The body of the nested fragment
     */
    public NestedFragment(int size, FragmentWriter body) {
        // The size covers the whole nested content, not just one part of it.
        super(size);
        this.body = body;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void write(ExpressionWriter writer) {
        this.body.write(writer);
    }
}
