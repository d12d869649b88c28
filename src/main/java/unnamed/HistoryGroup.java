/*
 * One undo group: a list of LogItem edits plus a time stamp, created empty with a time or read
 * from a StateReader.
 */
package unnamed;

import java.util.ArrayList;

public final class HistoryGroup
{
	public final ArrayList<LogItem> items = new ArrayList<>();
	final long time;
	HistoryGroup(final long time)
	{
		this.time = time;
	}
	HistoryGroup(final StateReader DataReader)
	{
		// This read order must match UndoHistory.writeTo: the item count, then three ints and two
		// strings per item, then the time.
		final int s2 = DataReader.readInt();
		for(int i = 0; i < s2; i++)
		{
			final LogItem item = new LogItem();
			item.startOffset = DataReader.readInt();
			item.cursorBefore = DataReader.readInt();
			item.cursorAfter = DataReader.readInt();
			item.removedText = DataReader.readString();
			item.insertedText = DataReader.readString();
			items.add(item);
		}
		time = DataReader.readLong();
	}
}
