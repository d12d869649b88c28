/*
 * Integer constants for twelve resource identifiers with numbered names, used by referring to the
 * constant names.
 */
package unnamed;

public final class IdRes {
	
    public static final int resId1 = 2131689748;
    public static final int resId2 = 2131689874;
    public static final int resId3 = 2131689871;
    public static final int resId4 = 2131689872;
    public static final int resId5 = 2131689870;
    public static final int resId6 = 2131689868;
    public static final int resId7 = 2131689869;
    public static final int resId8 = 2131689742;
    public static final int resId9 = 2131689866;
    public static final int resId10 = 2131689875;
    public static final int resId11 = 2131689781;
    public static final int resId12 = 2131689865;
}
