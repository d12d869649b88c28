/*
 * Looks up one value; the flag chooses a wider search or null.
 */
package unnamed;

public interface Finder<T>
{
    T find(boolean listOrNull);
}
