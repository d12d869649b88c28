/*
 * Indexed node that adds an int size.
 */
package unnamed;

public interface SizedValue extends IndexedNode
{
	int getSize();
}
