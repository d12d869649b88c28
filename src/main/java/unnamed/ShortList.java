/*
 * Element i is the short at baseOffset plus 2 times i, so index 5 reads baseOffset plus 10.
 */
package unnamed;

final class ShortList extends NumberList2 {
  final Table table3;
  final int baseOffset;

  ShortList(Table table, int baseOffset) {
    super(table);
    table3 = table;
    this.baseOffset = baseOffset;
  }

  @Override
  public final Object get(int index) {
    return table3.reader.readShort(baseOffset + 2 * index);
  }
}
