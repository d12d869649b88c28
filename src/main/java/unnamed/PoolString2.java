/*
 * Represents one string entry of a mutable StringPool2, with optional style spans, and can find
 * its own position in the pool's strings list. indexInPool trusts its cached index only after
 * checking it through the pool's getStyle, and otherwise falls back to an identity scan of the
 * list. getStyles turns each span into a triple of pool index, start and end. It looks up the
 * span's text as an unstyled entry in the same pool and appends a new entry when none exists, so
 * calling it can grow the pool. Equality compares value and spans, while the hash uses only the
 * value.
 */
package unnamed;

import java.util.Arrays;

public final class PoolString2 extends StyledStringBase {
    private final StringPool2 pool;
    boolean resolved;
    public String value;
    private StyleSpan2[] spans;
    /**
     * -1 means no index is known, and indexInPool rescans on every call while it stays -1.
     */
    int cachedIndex;

    public PoolString2(StringPool2 pool, String content){
        this(pool,content,null);
    }

    PoolString2(StringPool2 pool, String value, StyleSpan2[] spans) {
        this.cachedIndex = -1;
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.pool = pool;
            this.value = value;
            this.spans = spans;
        }
    }

    /**
     * Returns -1 when this object is not in the pool's list. Matching is by identity, so an equal
     * but distinct entry is not found.
     */
    public final int indexInPool() {
        if (this.cachedIndex == -1 || this.pool.getStyle(this.cachedIndex) != this) {
            int i = 0;

            while (true) {
                StringPool2 pool = this.pool;
                if (i >= pool.strings.size()) {
                    i = -1;
                    break;
                }

                if (pool.strings.get(i) == this) {
                    break;
                }

                ++i;
            }

            this.cachedIndex = i;
        }

        return this.cachedIndex;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            PoolString2 otherString = (PoolString2) other;
            return Arrays.equals(this.spans, otherString.spans) && this.value.equals(otherString.value);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    public final StyleSpan2[] getSpans() {
        // Returns a copy of the array, so edits to it do not reach this entry; a null array stays
        // null.
        return this.spans == null ? null : Arrays.copyOf(this.spans, this.spans.length);
    }

    @Override
    public final boolean hasStyles() {
        return this.spans != null && this.spans.length > 0;
    }

    @Override
    public final String getString() {
        return this.value;
    }

    @Override
    public final int[] getStyles() {
        if (!this.hasStyles()) {
            return null;
        } else {
            // Three ints per span; for example, two spans give a six-int array of index, start and
            // end, twice.
            int[] ret = new int[this.spans.length * 3];

            for (int i = 0; i < this.spans.length; ++i) {
                StyleSpan2 span = this.spans[i];
                int offset = i * 3;

                StringPool2 stringPool = this.pool;
                String str = span.text;

                // find the unstyled pool entry holding the span's name, adding it if missing
                int dindex;
                for (dindex = 0; dindex < stringPool.strings.size(); ++dindex) {
                    PoolString2 candidate = stringPool.strings.get(dindex);
                    if (!candidate.hasStyles() && candidate.value.equals(str)) {
                        break;
                    }
                }

                // The new entry is also put into stringsByKey under its text, which keeps the list
                // and the map in step.
                if (dindex >= stringPool.strings.size()) {
                    PoolString2 added = new PoolString2(stringPool, str);
                    stringPool.strings.add(added);
                    stringPool.stringsByKey.put(str, added);
                    dindex = stringPool.strings.size() - 1;
                }

                ret[offset] = dindex;
                ret[offset + 1] = span.start;
                ret[offset + 2] = span.end;
            }

            return ret;
        }
    }

}
