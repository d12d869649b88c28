package unnamed;

/**
 * A string of an editable StringPool. styles holds the raw span triples (name index, first char,
 * last char) read with it, or null.
 */
public final class PoolString extends StyledStringBase {
    final StringPool pool;
    public String value;
    int[] styles;

    PoolString(StringPool pool, String value, int[] styles) {
        this.pool = pool;
        this.value = value;
        this.styles = styles;
    }

    /** The position of this string in its pool. */
    public final int getIndex() {
        return pool.strings.indexOf(this);
    }

    public final void setValue(String value) {
        this.value = value;
    }

    @Override
    public final boolean hasStyles() {
        return styles != null && styles.length > 0;
    }

    @Override
    public final String getString() {
        return value;
    }

    @Override
    public final int[] getStyles() {
        return styles;
    }

    @Override
    public final String toString() {
        return value;
    }
}
