/*
 * Joins ShortHolder's short data size with NodeBase into one type.
 */
package unnamed;

public interface CombinedValue extends ShortHolder, NodeBase
{

}
