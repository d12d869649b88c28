/*
 * Accepts only a string equal to the expected one; null input gives false, and a null expected
 * value throws.
 */
package unnamed;

final class StringEqualsFilter2 implements ValueMatcher {
    final String expected;

    StringEqualsFilter2(String expected) {
        this.expected = expected;
    }

    public final boolean accept(String toCheck) {
        return this.expected.equals(toCheck);
    }
}
