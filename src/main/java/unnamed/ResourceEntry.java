package unnamed;

/**
 * An attribute definition (an attr resource): the formats it accepts, its name, its resource id
 * and, for enum and flag attributes, the named values.
 */
public final class ResourceEntry {
    public static final int FORMAT_REFERENCE = 0x01;
    public static final int FORMAT_STRING = 0x02;
    public static final int FORMAT_INTEGER = 0x04;
    public static final int FORMAT_BOOLEAN = 0x08;
    public static final int FORMAT_COLOR = 0x10;
    public static final int FORMAT_FLOAT = 0x20;
    public static final int FORMAT_DIMENSION = 0x40;
    public static final int FORMAT_FRACTION = 0x80;
    public static final int FORMAT_ENUM = 0x10000;
    public static final int FORMAT_FLAGS = 0x20000;

    private static final AttrEntry[] NO_VALUES = new AttrEntry[0];
    private static final int[] FORMATS = {FORMAT_REFERENCE, FORMAT_STRING, FORMAT_INTEGER, FORMAT_BOOLEAN, FORMAT_COLOR,
            FORMAT_FLOAT, FORMAT_DIMENSION, FORMAT_FRACTION, FORMAT_ENUM, FORMAT_FLAGS};
    private static final String[] FORMAT_NAMES = {"reference", "string", "integer", "boolean", "color", "float",
            "dimension", "fraction", "enum", "flags"};

    /** The un-namespaced style attribute of a layout tag: a reference. */
    public static final ResourceEntry STYLE = create(FORMAT_REFERENCE, "style", 0);
    /** The layout attribute of an include tag: a reference. */
    public static final ResourceEntry LAYOUT = create(FORMAT_REFERENCE, "layout", 0);

    /** The accepted formats, a mask of the FORMAT_ constants. */
    public final int flags;
    public final String name;
    public final AttrEntry[] values;
    public final int resId;

    public ResourceEntry(int flags, String name, AttrEntry[] values, int resId) {
        this.flags = flags;
        this.name = name;
        this.values = values == null ? NO_VALUES : values;
        this.resId = resId;
    }

    public static ResourceEntry create(int flags, String name, int resId) {
        return new ResourceEntry(flags, name, null, resId);
    }

    /**
     * Names the accepted formats joined by '|', such as "reference|color".
     */
    public String describe() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < FORMATS.length; i++) {
            if ((flags & FORMATS[i]) != 0) {
                if (sb.length() > 0)
                    sb.append('|');
                sb.append(FORMAT_NAMES[i]);
            }
        }
        return sb.length() == 0 ? "any" : sb.toString();
    }
}
