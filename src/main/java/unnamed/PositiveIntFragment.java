/*
 * Writes a plus sign before a non-negative value, then the value through writeInt; a negative
 * value gets no prefix.
 */
package unnamed;

final class PositiveIntFragment extends Fragment2 {
    /**
     * Contains the value
     */
    private final int value;

    public PositiveIntFragment(int value) {
        this.value = value;
    }

    @Override
    public final void write(ExpressionWriter writer) {
        if (this.value >= 0) {
            writer.write('+');
        }

        writer.writeInt(this.value);
    }
}
