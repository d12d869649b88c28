/*
 * Array helpers: shared empty arrays, capacity rounding for int and long arrays, binary searches
 * over the first size elements of sorted arrays, and a null-safe equality test.
 */
package unnamed;

final class ArrayUtils
{
  static final int[] EMPTY_INTS = new int[0];
  static final long[] EMPTY_LONGS = new long[0];
  static final Object[] EMPTY_OBJECTS = new Object[0];
  
  /**
   * Rounds a long-array length up to the capacity chosen by idealSize. For example, 10 longs need
   * 80 bytes, which round to 116, giving 14.
   */
  public static int idealLongArraySize(int need)
  {
    return idealSize(need * 8) / 8;
  }
  
  public static int idealIntArraySize(int need)
  {
    // Same rounding for ints. For example, 10 ints need 40 bytes, which round to 52, giving 13.
    return idealSize(need * 4) / 4;
  }
  
  /**
   * Searches only indices 0 to size-1, which must be sorted ascending. Returns the index of a
   * match, or the bitwise complement of the insertion point.
   */
  static int binarySearchInts(int[] array, int size, int value)
  {
    int lo = 0;
    int hi = size - 1;
    while (lo <= hi)
    {
      // Addition binds tighter than >>>, so this is (lo+hi)>>>1. The unsigned shift keeps mid
      // correct even if the sum overflows.
      int mid = lo + hi >>> 1;
      int midVal = array[mid];
      if (midVal < value)
      {
        lo = mid + 1;
      }
      else if (midVal > value)
      {
        hi = mid - 1;
      }
      else
      {
        return mid;
      }
    }
    // Equals ~lo, which is always negative. For example, searching 6 in [2,5,9] ends with lo=2 and
    // returns -3.
    return lo ^ 0xFFFFFFFF;
  }
  
  static int binarySearchLongs(long[] array, int size, long value)
  {
    int lo = 0;
    int hi = size - 1;
    while (lo <= hi)
    {
      int mid = lo + hi >>> 1;
      long midVal = array[mid];
      if (midVal < value)
      {
        lo = mid + 1;
      }
      else if (midVal > value)
      {
        hi = mid - 1;
      }
      else
      {
        return mid;
      }
    }
    return lo ^ 0xFFFFFFFF;
  }
  
  public static boolean equal(Object a, Object b)
  {
    // True when both are null, the same reference, or equal by a's equals.
    return (a == b) || ((a != null) && (a.equals(b)));
  }
  
  /**
   * Returns the smallest value 2^i - 12 (i from 4 to 31) that is at least need, or need itself if
   * none is large enough.
   */
  private static int idealSize(int need)
  {
    int i = 4;
    while (i < 32)
    {
      int j = (1 << i) - 12;
      if (need <= j) {
        return j;
      }
      i++;
    }
    return need;
  }
}
