/*
 * Joins CountedNode's count with SizeHolder's index and declares nothing of its own.
 */
package unnamed;

public interface DualNode extends CountedNode , SizeHolder
{

}
