/*
 * Combines CountedNode and SizeHolder into one type, adding no members.
 */
package unnamed;

public interface SizedPair extends CountedNode, SizeHolder
{
}
