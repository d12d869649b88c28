/*
 * Declares isValid, a yes-or-no check that implementers answer.
 */
package unnamed;

public interface Testable {
  boolean isValid();
}
