/*
 * Appends a short identity summary of an object: its simple class name, an opening brace and its
 * identity hash in hex. A null object writes "null".
 */
package unnamed;

public final class ObjectDumper {
    public static void appendObjectSummary(Object obj, StringBuilder builder) {
        if(obj == null) {
            builder.append("null");
            return;
        }

        String s;
        s = obj.getClass().getSimpleName();

        // Anonymous classes have an empty simple name, so the full name is used with its package
        // prefix cut; e.g. "a.b.Outer$1" becomes "Outer$1".
        if(s == null || s.length() <= 0) {
            s = obj.getClass().getName();
            int k = s.lastIndexOf('.');

            if(k > 0) {
                k++;
                s = s.substring(k);
            }
        }

        builder.append(s);
        builder.append('{');
        builder.append(Integer.toHexString(System.identityHashCode(obj)));
    }
}
