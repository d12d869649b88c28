package unnamed;

import java.util.Iterator;

/**
 * The corresponding cursor iterator
 */
final class ArrayDataIterator implements Iterator {
  /**
   * The instruction
   */
  final ArrayDataInstruction outer;

  /**
   * The total count
   */
  final int count;

  /**
   * The internal counter
   */
  int index;

  /**
   * The current byte offset
   */
  int offset;

  /**
   * The cursor
   */
  final ArrayDataCursor cursor;

  ArrayDataIterator(ArrayDataInstruction adp) {
    this.outer = adp;
    // Any trailing bytes that do not fill a whole element are ignored.
    this.count = this.outer.data.length / this.outer.elementSize;
    this.index = 0;
    this.offset = 0;
    this.cursor = new ArrayDataCursor(this.outer.data, this.outer.elementSize);
  }

  @Override public final boolean hasNext() {
    return index < count;
  }

  @Override public final Object next() {
    // Callers must read the cursor before calling next again, because the same object is reused.
    cursor.position = offset;
    offset += cursor.elementSize;
    index++;

    return cursor;
  }

  /**
   * Removal is not supported and does nothing.
   */
  @Override public final void remove() {

  }
}
