/*
 * Extends ValueSource with one int getter that reports a data offset.
 */
package unnamed;

public interface IntHolder extends ValueSource {
    int getDataOffset();
}
