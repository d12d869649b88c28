/*
 * Joins LengthHolder and SizeHolder into one type and adds no members.
 */
package unnamed;

public interface OffsetSizeNode extends LengthHolder, SizeHolder
{

}
