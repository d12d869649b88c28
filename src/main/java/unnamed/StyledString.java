/*
 * Holds one string read from a StringPoolChunk together with the raw span ints from its style
 * record, or null when it has none. Equality and the hash both use the text and the span contents.
 */
package unnamed;

import java.util.Arrays;

public final class StyledString extends StyledStringBase {
    private final String value;
    private final int[] styleSpans;
    private final StringPoolChunk pool;

    StyledString(StringPoolChunk pool, String value, int[] styleSpans) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.pool = pool;
            this.value = value;
            this.styleSpans = styleSpans;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            StyledString otherString = (StyledString) other;
            return this.value.equals(otherString.value) && Arrays.equals(this.styleSpans, otherString.styleSpans);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return 31 * this.value.hashCode() + Arrays.hashCode(this.styleSpans);
    }

    @Override
    public final boolean hasStyles() {
           // Any non-null array counts as styled, even an empty one, whereas PoolString2 also
           // requires a length above zero.
           return this.styleSpans != null;
    }

    @Override
    public final String getString() {
        return this.value;
    }

    @Override
    public final int[] getStyles() {
        // Returns the stored array itself, not a copy.
        return this.styleSpans;
    }

    @Override
    public final String toString() {
        return "StringItem{value='" + this.value + "', style=" + Arrays.toString(this.styleSpans) + "}";
    }
}
