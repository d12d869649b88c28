/*
 * CountedNode subtype that declares no members of its own.
 */
package unnamed;

public interface ResourceItem2 extends CountedNode
{
}
