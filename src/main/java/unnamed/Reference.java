/*
 * Interface with no members, implemented by every reference class that ReferenceFactory returns.
 */
package unnamed;

public interface Reference extends ResValue {
}
