/*
 * Single-method check reporting whether something is currently available.
 */
package unnamed;

public interface Condition {
	boolean isAvailable();
}
