/*
 * Extends ValueSource with an int index accessor named getIndex.
 */
package unnamed;

public interface SizeHolder extends ValueSource {
    int getIndex();
}
