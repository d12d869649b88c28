/*
 * Holds a bucket's fixed index, label and size, plus a limit that other package code may change;
 * the three-argument constructor sets the limit to Integer.MAX_VALUE.
 */
package unnamed;

final class Bucket
{
	private final String label;
	private final int index;
	private int size;
	
	int limit;
	
	public Bucket(int index, int limit, String label, int size)
	{
		this.index = index;
		this.limit = limit;
		this.label = label;
		this.size  = size;
	}
	
	public Bucket(int index, String label, int size)
	{
		this(index, Integer.MAX_VALUE, label, size);
	}
}
