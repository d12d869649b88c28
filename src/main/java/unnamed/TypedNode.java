/*
 * Marker subtype of ValueSource that adds no members of its own.
 */
package unnamed;

public interface TypedNode extends ValueSource
{

}
