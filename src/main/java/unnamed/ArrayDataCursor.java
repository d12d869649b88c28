package unnamed;

/**
 * The array data cursor
 */
public final class ArrayDataCursor {
  /**
   * The data
   */
  public final byte[] data;

  /**
   * The size
   */
  public final int elementSize;

  /**
   * Byte offset of the current element within data.
   */
  public int position;

  /**
   * Constructs the data instruction cursor
   */
  public ArrayDataCursor(byte[] data, int elementSize) {
    this.data = data;
    this.elementSize = elementSize;
  }
}
