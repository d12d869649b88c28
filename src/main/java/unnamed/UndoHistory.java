/*
 * Keeps undo groups oldest first, with a running count of inserted plus removed characters that is
 * capped at MAX_CHARS. add replaces null texts with empty strings and evicts the oldest groups
 * when the count goes over the cap. It then appends the item to the last group if that group was
 * created under 300 ms ago and no new group is forced; otherwise the item starts a new group.
 * writeTo produces the layout that readFrom and HistoryGroup read back.
 */
package unnamed;

import android.os.SystemClock;

import java.util.LinkedList;

@SuppressWarnings("unchecked")
public final class UndoHistory
{
	static final int MAX_CHARS = 5000000;
	private int charCount = 0;
	/**
	 * When set, the next recorded edit starts a new group, and the flag is cleared.
	 */
	public boolean forceNewGroup = false;
	private LinkedList<HistoryGroup> groups = new LinkedList<>();

	public final void clear()
	{
		groups.clear();
		charCount = 0;
	}

	public final HistoryGroup removeLastGroup()
	{
		if(groups.isEmpty())
		{
			return null;
		}

		final HistoryGroup group = groups.removeLast();
		for(final LogItem item : group.items)
		{
			// Subtracts the removed group's characters so that charCount stays in step with
			// groups.
			charCount -= item.insertedText.length() + item.removedText.length();
		}
		return group;
	}

	public final void add(final LogItem item)
	{
		if(item.insertedText == null)
		{
			item.insertedText = "";
		}
		if(item.removedText == null)
		{
			item.removedText = "";
		}
		final int items = item.insertedText.length() + item.removedText.length();
		// A single edit of at least MAX_CHARS clears all history and is itself not recorded.
		if(items >= MAX_CHARS)
		{
			clear();
		}
		else
		{
			charCount += items;
			// Whole groups are evicted from the oldest end. For example, a count of 5000100
			// removes first groups until the count is at most 5000000 or no groups remain.
			while(charCount > MAX_CHARS)
			{
				boolean done = false;
				if(!groups.isEmpty())
				{
					final HistoryGroup history = groups.removeFirst();
					for(final LogItem logItem : history.items)
					{
						charCount -= logItem.insertedText.length() + logItem
								.removedText
								.length();
					}
					done = true;
				}
				if(!done)
				{
					break;
				}
			}
			HistoryGroup group;

			boolean newGroup = true;

			if(forceNewGroup || groups.isEmpty())
			{
				group = new HistoryGroup(SystemClock.uptimeMillis());
				forceNewGroup = false;
			}
			else
			{
				group = groups.getLast();
				// The 300 ms is measured from the group's creation time, not from its latest edit.
				newGroup = SystemClock.uptimeMillis() - group.time >= 300L;
				if(newGroup)
				{
					group = new HistoryGroup(SystemClock.uptimeMillis());
				}
			}
			group.items.add(item);
			if(newGroup)
			{
				// Only a new group is appended; an item added to the existing last group is
				// already in the list.
				groups.add(group);
			}
		}
	}

	public final void addGroup(final HistoryGroup group)
	{
		groups.add(group);
		for(final LogItem item : group.items)
		{
			charCount += item.insertedText.length() + item.removedText.length();
		}
	}

	public final void writeTo(final DataWriter DataWriter)
	{
		DataWriter.writeInt(groups.size());
		for(final HistoryGroup group : groups)
		{
			DataWriter.writeInt(group.items.size());
			for(final LogItem item : group.items)
			{
				DataWriter.writeInt(item.startOffset);
				DataWriter.writeInt(item.cursorBefore);
				DataWriter.writeInt(item.cursorAfter);
				DataWriter.writeString(item.removedText);
				DataWriter.writeString(item.insertedText);
			}
			DataWriter.writeLong(group.time);
		}
	}

	public final void readFrom(final StateReader DataReader)
	{
		groups.clear();
		final int s2 = DataReader.readInt();
		for(int i = 0; i < s2; i++)
		{
			groups.add(new HistoryGroup(DataReader));
		}
	}

	public final boolean canUndo()
	{
		return groups.size() > 0;
	}

	public UndoHistory()
	{
		charCount = 0;
	}
}
