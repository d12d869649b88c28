/*
 * Fixed-layout record in table data. The name comes from a string-table lookup of the long at
 * offset, the value is the long at offset plus 4, and the index is the unsigned short at offset
 * plus 14.
 */
package unnamed;

public final class WideSymbolEntry extends AbstractEntry {
  final TableReader reader;

  public WideSymbolEntry(TableReader reader, int offset) {
    super(reader, offset);
    this.reader = reader;
  }

  @Override
  public final long getValue() {
    return reader.data.readLong(offset + 4);
  }

  @Override
  public final String getName() {
    return reader.strings.getString(reader.data.readLong(offset));
  }

  @Override
  public final int getIndex() {
    return reader.data.readUnsignedShort(offset + 14);
  }
}
