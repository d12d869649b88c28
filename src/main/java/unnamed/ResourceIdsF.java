/*
 * Two int resource ids, assigned once in a static initializer.
 */
package unnamed;

public final class ResourceIdsF {

    public static final int resourceId01;
    public static final int resourceId02;

    static {

        resourceId01 = 2131034116;
        resourceId02 = 2131034112;
    }
}
