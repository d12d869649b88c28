/*
 * Forty-two int resource ids exposed as static final fields, all filled in by one static
 * initializer that runs on the class's first use.
 */
package unnamed;

public final class ResourceIdsE {

    /**
     * These blank finals are not compile-time constants, so code elsewhere reads each field at run
     * time and a value changed here takes effect without recompiling that code. For the same
     * reason they cannot be used as case labels in a switch statement. Each field must be assigned
     * exactly once in the static block, or compilation fails.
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
    public static final int resourceId21;
    public static final int resourceId22;
    public static final int resourceId23;
    public static final int resourceId24;
    public static final int resourceId25;
    public static final int resourceId26;
    public static final int resourceId27;
    public static final int resourceId28;
    public static final int resourceId29;
    public static final int resourceId30;
    public static final int resourceId31;
    public static final int resourceId32;
    public static final int resourceId33;
    public static final int resourceId34;
    public static final int resourceId35;
    public static final int resourceId36;
    public static final int resourceId37;
    public static final int resourceId38;
    public static final int resourceId39;
    public static final int resourceId40;
    public static final int resourceId41;
    public static final int resourceId42;

    static {

        // Assignment order is unrelated to numeric order: resourceId24 holds the smallest value
        // and resourceId27 the largest, so neither sorting nor index arithmetic recovers a field
        // from a value. No two fields share a value, so a reverse lookup from value to field gives
        // only one answer.
        resourceId01 = 2130968579;
        resourceId02 = 2130968614;
        resourceId03 = 2130968785;
        resourceId04 = 2130968715;
        resourceId05 = 2130968721;
        resourceId06 = 2130968585;
        resourceId07 = 2130968870;
        resourceId08 = 2130968899;
        resourceId09 = 2130968586;
        resourceId10 = 2130968885;
        resourceId11 = 2130968978;
        resourceId12 = 2130968603;
        resourceId13 = 2130968666;
        resourceId14 = 2130968664;
        resourceId15 = 2130968665;
        resourceId16 = 2130968588;
        resourceId17 = 2130968816;
        resourceId18 = 2130968755;
        resourceId19 = 2130968786;
        resourceId20 = 2130968599;
        resourceId21 = 2130968705;
        resourceId22 = 2130968667;
        resourceId23 = 2130968674;
        resourceId24 = 2130968578;
        resourceId25 = 2130968584;
        resourceId26 = 2130968612;
        resourceId27 = 2130968979;
        resourceId28 = 2130968882;
        resourceId29 = 2130968923;
        resourceId30 = 2130968605;
        resourceId31 = 2130968954;
        resourceId32 = 2130968835;
        resourceId33 = 2130968871;
        resourceId34 = 2130968606;
        resourceId35 = 2130968581;
        resourceId36 = 2130968662;
        resourceId37 = 2130968648;
        resourceId38 = 2130968653;
        resourceId39 = 2130968583;
        resourceId40 = 2130968620;
        resourceId41 = 2130968613;
        resourceId42 = 2130968616;
    }
}
