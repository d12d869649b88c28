/*
 * CountedNode subtype that declares no members of its own.
 */
package unnamed;

public interface SizedItem extends CountedNode
{
}
