/*
 * Four-int holder; the second constructor sets count and length and zeroes index and offset.
 */
package unnamed;

final class ScrollState
{
	int index;
	int count;
	int offset;
	int length;

	public ScrollState()
	{
	}

	public ScrollState(int count, int length)
	{
		this.index = 0;
		this.count = count;
		this.offset = 0;
		this.length = length;
	}
}
