/*
 * Combines CountedNode and IndexedNode into one type, adding no members.
 */
package unnamed;

public interface SizedCountPair extends CountedNode, IndexedNode
{
}
