/*
 * Joins TypedValueHolder's type id and value with SizeHolder's index.
 */
package unnamed;

public interface TypedSizeNode extends TypedValueHolder, SizeHolder
{

}
