/*
 * Size holder that adds an int index through getIndex.
 */
package unnamed;

public interface IndexedNode extends SizeHolder
{
	int getIndex();
}
