/*
 * Holds packed bytes together with a flag telling the reader whether the body was compressed.
 */
package unnamed;

public final class Packet {
    boolean compressed;
    byte[] payload;

    public Packet(boolean compressed, byte[] payload) {
        this.compressed = compressed;
        this.payload = payload;
    }
}
