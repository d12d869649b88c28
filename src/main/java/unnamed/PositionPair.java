/*
 * Stand-alone contract with an int offset getter and an int size getter.
 */
package unnamed;

public interface PositionPair {
    int getOffset();

    int getSize();
}
