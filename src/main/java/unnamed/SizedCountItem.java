/*
 * SizedValue subtype that declares no members of its own.
 */
package unnamed;

public interface SizedCountItem extends SizedValue
{
}
