/*
 * Holds a light and a dark color; getColor returns the dark one while AppConfig.isDark is set.
 */
package unnamed;

public final class DualColor
{
	final int lightColor;
	final int darkColor;
	public DualColor(final int lightColor, final int darkColor)
	{
		this.lightColor = lightColor;
		this.darkColor = darkColor;
	}
	public final int getColor()
	{
		return AppConfig.isDark ? darkColor : lightColor;
	}
}
