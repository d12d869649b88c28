/*
 * A single check that reports whether some condition holds at the moment it is asked.
 */
package unnamed;

public interface BooleanCondition {
	boolean isTrue();
}
