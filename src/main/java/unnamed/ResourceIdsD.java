/*
 * Eight int resource ids, held as static finals and set in a static initializer when the class is
 * first initialized.
 */
package unnamed;

public final class ResourceIdsD {

    public static final int resourceId01;
    public static final int resourceId02;
    public static final int resourceId03;
    public static final int resourceId04;
    public static final int resourceId05;
    public static final int resourceId06;
    public static final int resourceId07;
    public static final int resourceId08;

    static {

        // Values are assigned in an order unrelated to their size, and resourceId05 holds the
        // smallest, so don't treat the fields as sequential.
        resourceId01 = 2131099666;
        resourceId02 = 2131099671;
        resourceId03 = 2131099672;
        resourceId04 = 2131099670;
        resourceId05 = 2131099655;
        resourceId06 = 2131099669;
        resourceId07 = 2131099667;
        resourceId08 = 2131099668;
    }
}
