/*
 * Combines IntHolder and IndexedNode into one type, adding no members.
 */
package unnamed;

public interface OrderedCount extends IntHolder, IndexedNode
{
}
