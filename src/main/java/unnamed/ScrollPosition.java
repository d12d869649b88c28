/*
 * Pairs a path with a first visible row; the navigation stacks hold these and saveState writes
 * each as a string, then an int.
 */
package unnamed;

public final class ScrollPosition
{
	final String path;
	final int position;

	public ScrollPosition(String path, int position)
	{
		this.path = path;
		this.position = position;
	}
}
