/*
 * Iterates FileInfo entries in order, either copied from a list into an array or taken from a
 * given array without copying. next does no bounds check.
 */
package unnamed;

import java.util.List;

public final class ListEntryIterator implements SizedIterator
{
	private final FileInfo[] entries;
	private final int size;
	private int index = 0;
	public ListEntryIterator(final List<FileInfo> list)
	{
		entries = list.toArray(new FileInfo[list.size()]);
		size = list.size();
	}
	public ListEntryIterator(final FileInfo[] array)
	{
		entries = array;
		size = array.length;
	}
	@Override
	public final boolean hasNext()
	{
		return index < size;
	}
	@Override
	public final int size()
	{
		return size;
	}
	@Override
	public final FileInfo next()
	{
		return entries[ index++ ];
	}
}
