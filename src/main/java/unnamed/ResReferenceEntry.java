/*
 * Reads one value from the reader: it skips two bytes, reads and drops one more byte, then takes a
 * type byte and an int of data.
 */
package unnamed;

public final class ResReferenceEntry extends ResValueBase {
    ResReferenceEntry(ResourceValue2 group, int index, BinaryReader reader) {
        super(group);
        this.entryIndex = index;
        reader.skip(2);
        reader.readByte();
        this.valueType = reader.readByte();
        this.data = reader.readInt();
    }


}
