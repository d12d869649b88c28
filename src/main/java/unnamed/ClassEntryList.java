/*
 * Indexed view over a file's class definitions. Its size is the reader's class count, and get
 * builds a DexClass at the matching definition on each call.
 */
package unnamed;

final class ClassEntryList extends IndexedSet2 {
  final DexFileEntry reader;

  ClassEntryList(DexFileEntry reader) {
    this.reader = reader;
  }

  @Override
  public final int size() {
    return reader.classCount;
  }

  @Override
  public final Object get(int index) {
    final DexFileEntry reader = this.reader;
    final DexFileEntry entry = this.reader;
    // Valid indexes run from 0 to classCount minus 1; with 3 classes, index 3 or -1 throws.
    if (index < 0 || index >= entry.classCount)
      throw new CodedException(index, "Class index out of bounds: %d", new Object[]{index});
    // class definitions are laid out back to back, 32 bytes each
    final int offset = entry.classDefsOffset + (index * 32);
    return new DexClass(reader, offset);
  }
}
