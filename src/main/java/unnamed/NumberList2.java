/*
 * Base for table-backed number lists, with the table's count as the size.
 */
package unnamed;

abstract class NumberList2 extends AbstractNumberList<Number> {
  final Table table;

  NumberList2(Table table) {
    this.table = table;
  }

  @Override
  public int size() {
    return table.count;
  }
}
