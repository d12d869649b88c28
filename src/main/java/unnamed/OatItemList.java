/*
 * Header bound to a DexFileEntry at a given offset; it adds no members of its own.
 */
package unnamed;

public final class OatItemList
extends Header<DexFileEntry> {
    public OatItemList(DexFileEntry dexFileEntry, int offset) {
        super(dexFileEntry, offset);
    }
}
