/*
 * Declares isAllowed, a yes-or-no check that implementers answer.
 */
package unnamed;

public interface Checkable {
  boolean isAllowed();
}
