/*
 * Reads one typed value and, for string values, binds it to a StringPool2 entry, so the data it
 * writes follows that entry's current pool index. For a string that was read from input,
 * resolveString must run before getStringValue, or the getter throws. setString turns the value
 * into a string and interns the text in the root pool.
 */
package unnamed;

public final class ResValueEntry extends ResValueBase {
    PoolString2 stringValue;

    ResValueEntry(ResTypeSpec typeSpec, int index, BinaryReader reader) {
        super(typeSpec);
        this.entryIndex = index;
        reader.skip(2);
        reader.readByte();
        this.valueType = reader.readByte();
        this.data = reader.readInt();
    }

    final void resolveString() {
        // 3 marks a string value
        if (this.valueType == 3) {
            this.stringValue = ((ArscParser) super.getRoot()).stringPool.get(this.data);
        }

    }

    @Override
    public final PoolString3 getValue() {
        return this.getStringValue();
    }

    public final PoolString2 getStringValue() {
        if (this.stringValue == null) {
            throw new NullPointerException("stringItem == null");
        } else {
            return this.stringValue;
        }
    }

    public final void setString(String string) {
        this.stringValue = ((ArscParser) super.getRoot()).stringPool.getOrCreate(string);
        this.valueType = 3;
    }

    public final void write(BinaryWriter writer) {
        // Fixed layout: a size short of 8, a zero byte, the type byte and the int data.
        writer.writeShort((short) 8);
        writer.writeByte(0);
        writer.writeByte(this.getDataType());
        writer.writeInt(this.getData());
    }

    @Override
    public final int getData() {
        // A bound string writes its live pool index; for example, if the entry now sits at index
        // 5, then 5 is written even when 2 was read.
        return this.getDataType() == 3 && this.stringValue != null ? this.stringValue.indexInPool() : super.getData();
    }

}
