/*
 * Element i is the address read at baseOffset plus 8 times i, so index 2 reads baseOffset plus 16.
 */
package unnamed;

final class LongList extends NumberList2 {
  final Table table2;
  final int baseOffset;

  LongList(Table table, int baseOffset) {
    super(table);
    table2 = table;
    this.baseOffset = baseOffset;
  }

  @Override
  public final Object get(int index) {
    return table2.reader.readAddress(baseOffset + index * 8);
  }
}
