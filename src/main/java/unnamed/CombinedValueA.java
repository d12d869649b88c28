/*
 * Combines OffsetHolder and TypedEntryHolder into one type, adding no members.
 */
package unnamed;

public interface CombinedValueA extends OffsetHolder, TypedEntryHolder
{
}
