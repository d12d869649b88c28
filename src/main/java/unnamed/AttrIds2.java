/*
 * Integer constants holding three attribute resource identifiers, referenced by name from other
 * code.
 */
package unnamed;

public final class AttrIds2 {
    public static final int attrIconTint = 2130968905;
    public static final int attrPopupBackground = 2130968906;
    public static final int attrPopupStyle = 2130968639;
}
