/*
 * Shared CharMatcher constants, plus two functions that map an int type code to a kind of 0, 1 or
 * 2.
 */
package unnamed;

public final class TypeTable {
    public static final CharMatcher NONE = PolicyC.INSTANCE;
    /**
     * Each plain and STRICT pair shares its first argument and differs only in the boolean.
     */
    public static final CharMatcher BASIC = new FlagOverride(null, false);
    public static final CharMatcher BASIC_STRICT = new FlagOverride(null, true);
    public static final CharMatcher LEGACY = new FlagOverride(PolicyB.INSTANCE, false);
    public static final CharMatcher EXTENDED = new FlagOverride(FirstStrongDirectionality.INSTANCE, false);
    public static final CharMatcher EXTENDED_STRICT = new FlagOverride(FirstStrongDirectionality.INSTANCE, true);

    /**
     * Maps 0 to 1, maps 1 and 2 to 0, and maps any other code to 2; type 5, for example, gives 2.
     */
    static int toKindShort(int type) {
        switch (type) {
            case 0:
                return 1;
            case 1:
            case 2:
                return 0;
            default:
                return 2;
        }
    }

    /**
     * Same as toKindShort, except that 14 and 15 also give 1 and 16 and 17 give 0; so 15 gives 1
     * here but 2 from toKindShort.
     */
    static int toKindLenient(int type) {
        switch (type) {
            case 0:
                return 1;
            case 1:
            case 2:
                return 0;
            default:
                switch (type) {
                    case 14:
                    case 15:
                        return 1;
                    case 16:
                    case 17:
                        return 0;
                    default:
                        return 2;
                }
        }
    }
}
