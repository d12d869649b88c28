/*
 * Name filter matching only names equal to the given string; a null candidate never matches.
 */
package unnamed;

final class StringEqualsFilter implements NameFilter {
  final String expected;

  StringEqualsFilter(String str) {
    expected = str;
  }

  @Override
  public final boolean isDuplicate(String candidate) {
    return expected.equals(candidate);
  }
}
