/*
 * Mutable pair of strings compared by value, where a null field equals only another null.
 */
package unnamed;

public final class StringPair2 {
    public String first;
    public String second;

    private static boolean equalsNullable(Object a, Object b) {
        // The reference check covers two nulls; otherwise a null a is unequal to anything.
        return a == b || a != null && a.equals(b);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof StringPair2)) {
            return false;
        }
        StringPair2 other2 = (StringPair2) obj;
        return equalsNullable(this.second, other2.second) && equalsNullable(this.first, other2.first);
    }
}
