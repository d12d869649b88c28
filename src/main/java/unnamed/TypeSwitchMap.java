package unnamed;

// Maps a 1-based ValueType constant to a switch index:
// 1 string, 2 double, 3 float, 4 long, 5 int, 6 char, 7 short, 8 byte; other types map to 0.
final class TypeSwitchMap
{
  /**
   * Sized by the number of ValueType values; a ValueType constant larger than that length would
   * overflow this array.
   */
  static final int[] switchMap = new int[ValueType.values().length];

  static
  {
    // NoSuchFieldError is caught so a missing constant leaves its slot at 0 and the class still
    // initializes.
    try
    {
      switchMap[(ValueType.STRING - 1)] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      switchMap[(ValueType.DOUBLE - 1)] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      switchMap[(ValueType.FLOAT - 1)] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      switchMap[(ValueType.LONG - 1)] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      switchMap[(ValueType.INT - 1)] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      switchMap[(ValueType.CHAR - 1)] = 6;
    } catch (NoSuchFieldError e) {
    }
    try {
      switchMap[(ValueType.SHORT - 1)] = 7;
    } catch (NoSuchFieldError e) {
    }
    try {
      switchMap[(ValueType.BYTE - 1)] = 8;
    } catch (NoSuchFieldError e)
    {
    }
  }
}
