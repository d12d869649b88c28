/*
 * Element i is the int at baseOffset plus 4 times i, so index 3 reads baseOffset plus 12.
 */
package unnamed;

final class IntList extends NumberList2 {
  final Table table4;
  final int baseOffset;

  IntList(Table table, int baseOffset) {
    super(table);
    table4 = table;
    this.baseOffset = baseOffset;
  }

  @Override
  public final Object get(int index) {
    return table4.reader.readInt(baseOffset + 4 * index);
  }
}
