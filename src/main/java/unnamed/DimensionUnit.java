package unnamed;

/**
 * Unit suffixes of dimension and fraction values in resource XML, as aapt parses them: the
 * suffix, its length, the value type (5 dimension, 6 fraction), the unit code stored in the low
 * bits of the value ({@code radix}) and the scale applied to the number.
 */
public enum DimensionUnit {
    PX("px", 5, 0, 1.0f),
    DIP("dip", 5, 1, 1.0f),
    DP("dp", 5, 1, 1.0f),
    SP("sp", 5, 2, 1.0f),
    PT("pt", 5, 3, 1.0f),
    IN("in", 5, 4, 1.0f),
    MM("mm", 5, 5, 1.0f),
    PERCENT("%", 6, 0, 1.0f / 100),
    PERCENT_PARENT("%p", 6, 1, 1.0f / 100);

    public final String suffix;
    public final int suffixLength;
    public final int type;
    public final int radix;
    public final float scale;

    DimensionUnit(String suffix, int type, int radix, float scale) {
        this.suffix = suffix;
        this.suffixLength = suffix.length();
        this.type = type;
        this.radix = radix;
        this.scale = scale;
    }
}
