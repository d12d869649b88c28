/*
 * An interface that extends ResValue without adding any members of its own.
 */
package unnamed;

public interface SortedKeyed extends ResValue {

}
