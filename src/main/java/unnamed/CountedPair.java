/*
 * Combines TypedValueHolder and IndexedNode into one type, adding no members.
 */
package unnamed;

public interface CountedPair extends TypedValueHolder, IndexedNode
{
}
