/*
 * Extends ValueSource with a single int getter, getId2.
 */
package unnamed;

public interface OrderedHolder extends ValueSource {
    int getId2();
}
