/*
 * Predicate over strings: matches reports whether a given value passes.
 */
package unnamed;

public interface ValueMatcher {
	boolean matches(String value);
}
