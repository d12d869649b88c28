/*
 * Groups four attribute resource IDs, named for a theme tint color, tint, tint mode and size.
 */
package unnamed;

public final class ThemeAttrIds {
    public static final int attrThemeTintColor = 2130771981;
    public static final int attrThemeTint = 2130771980;
    public static final int attrThemeTintMode = 2130771982;
    public static final int attrThemeSize = 2130771983;
}
