/*
 * Fixed-layout record in table data. The name comes from a string-table lookup of the value
 * readLong returns at offset, the value is the address at offset plus 8, and the index is the
 * unsigned short at offset plus 6.
 */
package unnamed;

public final class NarrowSymbolEntry extends AbstractEntry {
  final TableReader reader;

  public NarrowSymbolEntry(TableReader reader, int offset) {
    super(reader, offset);
    this.reader = reader;
  }

  @Override
  public final long getValue() {
    return reader.data.readAddress(offset + 8);
  }

  @Override
  public final String getName() {
    return reader.strings.getString(reader.data.readLong(offset));
  }

  @Override
  public final int getIndex() {
    return reader.data.readUnsignedShort(offset + 6);
  }
}
