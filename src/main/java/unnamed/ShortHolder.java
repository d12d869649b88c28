/*
 * Extends ValueSource with a short data size accessor.
 */
package unnamed;

public interface ShortHolder extends ValueSource
{
    short getDataSize();
}
