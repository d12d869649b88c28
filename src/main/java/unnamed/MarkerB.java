/*
 * Combines SizeHolder and NodeBase into one type, adding no members.
 */
package unnamed;

public interface MarkerB extends SizeHolder, NodeBase
{
}
