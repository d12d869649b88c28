/*
 * Joins OffsetHolder's count with TypedValueHolder's type id and value.
 */
package unnamed;

public interface ValueNode extends OffsetHolder, TypedValueHolder
{
}
