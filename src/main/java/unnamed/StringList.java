/*
 * List over a count-prefixed block: element i is the unsigned short at offset plus 4 plus 2 times
 * i, passed to readTypeDescriptor.
 */
package unnamed;

import java.util.AbstractList;

final class StringList extends AbstractList {
  final DexClass reader;
  final int offset;
  final int count;

  StringList(DexClass reader, int offset, int count) {
    this.reader = reader;
    this.offset = offset;
    this.count = count;
  }

  @Override
  public final Object get(int index) {
    // The 4 skips the leading count, so index 1 reads offset plus 6.
    final int start = offset + (2 * index) + 4;
    final int offset = reader.reader.readUnsignedShort(start);
    return reader.reader.readTypeDescriptor(offset);
  }

  @SuppressWarnings("NullableProblems")
  @Override
  public final int size() {
    return count;
  }
}
