/*
 * Tests two CharSequence lists for equality after mapping each element with STRING_CONVERTER, so
 * element order and the converted values decide the result.
 */
package unnamed;

import java.util.List;

public final class StringListEquality {
    private static final Mapper<Object, String> STRING_CONVERTER = StringConverter2.INSTANCE;

    public static boolean equalsAsStrings(List<? extends CharSequence> list1, List<? extends CharSequence> list2) {
        return ListUtil.transform(list1, STRING_CONVERTER).equals(ListUtil.transform(list2, STRING_CONVERTER));
    }
}
