/*
 * Three int resource ids held as static finals and assigned once in a static initializer, in an
 * order that is not sorted.
 */
package unnamed;

public final class ResourceIdsC {

    public static final int resourceId01;
    public static final int resourceId02;
    public static final int resourceId03;

    static {

        resourceId01 = 2131623942;
        resourceId02 = 2131623939;
        resourceId03 = 2131623943;
    }
}
