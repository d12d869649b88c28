/*
 * One recorded edit: its start offset, the cursor before and after, and the removed and inserted
 * text.
 */
package unnamed;

public final class LogItem
{
	public int cursorAfter;
	public int cursorBefore;
	public int startOffset;
	public String insertedText;
	public String removedText;
	public final boolean isEmpty()
	{
		return removedText.isEmpty() && insertedText.isEmpty();
	}
}
