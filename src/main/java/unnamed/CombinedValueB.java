/*
 * Combines OffsetHolder and DataNode into one type, adding no members.
 */
package unnamed;

public interface CombinedValueB extends OffsetHolder, DataNode
{
}
