/*
 * Combines LengthHolder and IndexedNode into one type, adding no members.
 */
package unnamed;

public interface CountedOrder extends LengthHolder, IndexedNode
{
}
