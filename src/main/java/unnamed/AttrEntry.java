package unnamed;

/**
 * One enum or flag value of an attribute definition: its name and the value it stands for.
 */
public final class AttrEntry {
    /** The enum value or flag mask. */
    public final int value;
    /** The TypedValue type of value. */
    public final int type;
    public final String name;

    public AttrEntry(int value, int type, String name) {
        this.value = value;
        this.type = type;
        this.name = name;
    }
}
