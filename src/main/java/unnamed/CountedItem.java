/*
 * IndexedNode subtype that declares no members of its own.
 */
package unnamed;

public interface CountedItem extends IndexedNode
{
}
