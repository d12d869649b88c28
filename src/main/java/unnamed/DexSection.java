package unnamed;

/**
 * A named section; offset is where it starts within data.
 */
public final class DexSection {
    final DexBuffer owner;
    public final String name;
    public final byte[] data;
    public final int offset;

    public DexSection(DexBuffer dexBuffer, String name, byte[] data, int offset) {
        this.owner = dexBuffer;
        this.name = name;
        this.data = data;
        this.offset = offset;
    }
}
