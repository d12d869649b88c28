/*
 * Buffers nodes pulled on demand from a Named source and lets callers move a position over them,
 * look ahead or behind, mark and return, and rebuild text from ranges of nodes. ensureFilled
 * creates nodes lazily, gives each its list index, and stops after a node of type -1.
 * markPosition, peek, advance, substring and toString first call initialize while position is
 * still -1.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ElementCursor implements PluralTranslator
{
	protected List<TranslationNode> items = new ArrayList<>(100);
	/**
	 * -1 means no node has been read yet; initialize then buffers index 0 and sets this to 0.
	 */
	protected int position = -1;
	/**
	 * Highest absolute index that peek has handed out for a positive offset.
	 */
	protected int maxPosition = -1;
	protected int mark;
	protected Named source;

	public ElementCursor()
	{}

	public ElementCursor(Named source)
	{
		this.source = source;
	}

	@Override
	public final int markPosition()
	{
		if (position == -1)
			initialize();

		mark = position;
		return mark;
	}

	@Override
	public final void setIndex(int index)
	{
		position = index;
	}

	@Override
	public TranslationNode peek(final int offset)
	{
		if (position == -1)
			initialize();

		// Offset 1 is the current node, so 0 yields null and negative offsets look behind.
		if (offset == 0)
			return null;
		else if (offset < 0)
			return peekBack(-offset);
		else
		{
			// Offsets are 1-based: with position 3, offset 1 maps to index 3 and offset 2 to index
			// 4.
			final int position = (this.position + offset) - 1;

			ensureFilled(position);

			// If the source ended before this index, the last buffered node is returned instead.
			if (position >= items.size())
				return items.get(items.size() - 1);
			else
				maxPosition = (position > maxPosition) ? position : maxPosition;

			return items.get(position);
		}
	}

	protected void initialize()
	{
		this.ensureFilled(0);
		this.position = 0;
	}

	@Override
	public final String getSourceText()
	{
		return source.getText();
	}

	@Override
	public final int getPosition()
	{
		return position;
	}

	@Override
	public final String substring(int start, int end)
	{
		if (start < 0 || end < 0)
			return null;
		else if (position == -1)
			initialize();

		// End is clamped to the last buffered node, and text stops at the first node of type -1.
		if (end >= items.size())
			end = items.size() - 1;

		final StringBuilder b = new StringBuilder();
		for (int i = start; i <= end; i++)
		{
			final TranslationNode current = items.get(i);

			if (current.getType() == -1)
				break;
			else
				b.append(current.getText());
		}

		return b.toString();
	}

	@Override
	public final String substringBetween(final TranslationNode start, final TranslationNode end)
	{
		if (start != null && end != null)
			return substring(start.getIndex(), end.getIndex());
		else
			return null;
	}

	@Override
	public final void setPosition(final int position)
	{
		this.position = position;
	}

	/**
	 * The argument is a distance back from the current node, not an index; going before index 0
	 * yields null.
	 */
	protected TranslationNode peekBack(int position)
	{
		if (this.position - position < 0)
			return null;
		else
			return this.items.get(this.position - position);
	}

	@Override
	public void advance()
	{
		if (position == -1)
			initialize();

		position = position + 1;

		ensureFilled(position);
	}

	@Override
	public final void reset()
	{
		position = mark;
	}

	protected final void ensureFilled(int position)
	{
		// Counts the nodes still missing so that this index exists; e.g. size 3 and position 5
		// give need 3, which fills indexes 3, 4 and 5.
		final int need = (position - items.size()) + 1;

		if (need > 0)
			for (int i = 1; i <= need; i++)
			{
				TranslationNode node = source.createNode();
				node.setIndex(items.size());
				items.add(node);
				
				// A node type of -1 marks the end of the input
				if (node.getType() == -1)
					break;
			}
	}

	@Override
	public final int size()
	{
		return items.size();
	}

	@Override
	public final int getValue(final int offset)
	{
		return this.peek(offset).getType();
	}

	@Override
	public String toString()
	{
		if (position == -1)
			initialize();

		if (position == -1)
			initialize();

		// Reads the source up to its end marker so the whole input is buffered, then joins the
		// text of the nodes from index 0.
		if (items.get(position).getType() != -1)
		{
			int i = position + 1;

			ensureFilled(i);

			while (items.get(i).getType() != -1)
			{
				++i;

				ensureFilled(i);
			}
		}

		return this.substring(0, items.size() - 1);
	}
}
