/*
 * Adds an int count to the id and value of ValueSource.
 */
package unnamed;

public interface CountedNode extends ValueSource {
    int getCount();
}
