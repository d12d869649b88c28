/*
 * Combines TypedEntryHolder and ValueNode into one type, adding no members.
 */
package unnamed;

public interface CombinedValueC extends TypedEntryHolder, ValueNode
{
}
