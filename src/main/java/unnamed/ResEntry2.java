/*
 * Named entry with an int index.
 */
package unnamed;

public interface ResEntry2
{
	String getName();
	int getIndex();
}
