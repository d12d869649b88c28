/*
 * Parses a block holding a name and a value. Two unsigned 16-bit lengths sit at offsets 0 and 2,
 * the name bytes start at offset 4, and the value bytes follow right after.
 */
package unnamed;

public final class NameValueChunk
extends BlockHeader {
    private int valueLength;
    private String name;
    private String value;
    private int nameLength;

    public NameValueChunk(BlockHeader header, byte[] data) {
        super(header);
        this.nameLength = 65535 & ByteReader.readShort(data, 0);
        this.valueLength = 65535 & ByteReader.readShort(data, 2);
        // A part is decoded only if it ends before the array's last byte; otherwise its field
        // stays null.
        if (4 + this.nameLength < data.length) {
            byte[] nameBytes = new byte[this.nameLength];
            System.arraycopy(data, 4, nameBytes, 0, this.nameLength);
            this.name = new String(nameBytes);
        }
        int n = 4 + this.nameLength;
        if (n + this.valueLength < data.length) {
            byte[] valueBytes = new byte[this.valueLength];
            System.arraycopy(data, n, valueBytes, 0, this.valueLength);
            this.value = new String(valueBytes);
        }
    }
}
