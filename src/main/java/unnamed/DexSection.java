/*
 * Holds one named entry: its owning file, its name, the byte array it lives in, and its start
 * offset within that array.
 */
package unnamed;

import org.jf.dexlib2.dexbacked.OatFile;

public final class DexSection {
    final OatFile owner;
    public final String name;
    public final byte[] data;
    public final int offset;

    public DexSection(OatFile dexBuffer, String name, byte[] data, int offset) {
        this.owner = dexBuffer;
        this.name = name;
        this.data = data;
        this.offset = offset;
    }
}
