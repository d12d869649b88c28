/*
 * Adds one int size getter on top of the NodeBase contract.
 */
package unnamed;

public interface LengthHolder extends NodeBase {
    int getSize();
}
