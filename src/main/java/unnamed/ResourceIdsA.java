/*
 * Holds four int resource ids as static finals, assigned in a static initializer rather than as
 * compile-time constants.
 */
package unnamed;

public final class ResourceIdsA {

    public static final int resourceId01;
    public static final int resourceId02;
    public static final int resourceId03;
    public static final int resourceId04;

    static {

        resourceId01 = 2131689726;
        resourceId02 = 2131689689;
        resourceId03 = 2131689758;
        resourceId04 = 2131689770;
    }
}
