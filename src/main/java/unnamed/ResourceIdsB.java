/*
 * Table of twenty int resource ids, exposed as static final fields and set once when the class is
 * first initialized.
 */
package unnamed;

public final class ResourceIdsB {

    /**
     * Blank finals assigned in the static block are not constant variables, so callers read them
     * at run time instead of copying the values into their own class files; a value changed here
     * reaches those callers without recompiling them.
     */
    public static final int resourceId01;
    public static final int resourceId02;
    public static final int resourceId03;
    public static final int resourceId04;
    public static final int resourceId05;
    public static final int resourceId06;
    public static final int resourceId07;
    public static final int resourceId08;
    public static final int resourceId09;
    public static final int resourceId10;
    public static final int resourceId11;
    public static final int resourceId12;
    public static final int resourceId13;
    public static final int resourceId14;
    public static final int resourceId15;
    public static final int resourceId16;
    public static final int resourceId17;
    public static final int resourceId18;
    public static final int resourceId19;
    public static final int resourceId20;

    static {

        // Field order does not follow value order: resourceId02 is larger than resourceId03 and
        // resourceId14 lies apart from the rest, so no id can be derived from a neighbour.
        resourceId01 = 2131427331;
        resourceId02 = 2131427342;
        resourceId03 = 2131427336;
        resourceId04 = 2131427340;
        resourceId05 = 2131427344;
        resourceId06 = 2131427341;
        resourceId07 = 2131427343;
        resourceId08 = 2131427328;
        resourceId09 = 2131427335;
        resourceId10 = 2131427347;
        resourceId11 = 2131427345;
        resourceId12 = 2131427346;
        resourceId13 = 2131427332;
        resourceId14 = 2131427516;
        resourceId15 = 2131427352;
        resourceId16 = 2131427353;
        resourceId17 = 2131427334;
        resourceId18 = 2131427351;
        resourceId19 = 2131427349;
        resourceId20 = 2131427350;
    }
}
