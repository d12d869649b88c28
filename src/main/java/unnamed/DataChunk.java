package unnamed;

/**
 * A plain holder of a block of bytes and its flags.
 */
public final class DataChunk {

    public boolean compressed;
    public int flags;
    public byte[] data;
    /**
     * This may differ from data.length.
     */
    public int length;

}
