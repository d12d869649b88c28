/*
 * ValueSource subtype that declares no members of its own.
 */
package unnamed;

public interface ValueHolder extends ValueSource
{
}
