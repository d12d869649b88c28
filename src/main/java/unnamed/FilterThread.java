/*
 * Lays out lines on a background thread in chunks of about 1000 entries, starting from the start
 * index, and appends each laid-out chunk to the shared output list under the editor's layoutLock.
 * Between chunks it stops if the editor needs a redraw. If the editor is waiting for paint, it
 * appends the remaining source entries unchanged and finishes. On normal completion it clears the
 * editor's paint and busy flags and posts the callback's onEnd to the view.
 */
package unnamed;

final class FilterThread extends Thread
{
	final LineLayout editor;
	final int start;
	final ExposedArrayList<Line> source;
	final boolean wrapping;
	final int maxWidth;
	final float scale;
	final boolean fullLayout;
	final ExposedArrayList<Line> output;
	final StateListener callback;
	final DebugTrace options;
	FilterThread(
			final LineLayout editor,
			final int start,
			final ExposedArrayList<Line> list,
			final boolean wrapping,
			final int maxWidth,
			final float scale,
			final boolean fullLayout,
			final ExposedArrayList<Line> output,
			final StateListener callback,
			final DebugTrace options)
	{
		this.editor = editor;
		this.start = start;
		source = list;
		this.wrapping = wrapping;
		this.maxWidth = maxWidth;
		this.scale = scale;
		this.fullLayout = fullLayout;
		this.output = output;
		this.callback = callback;
		this.options = options;
	}
	@Override
	public final void run()
	{
		try
		{
			final ExposedArrayList<Line> buf = new ExposedArrayList<>(1000);
			int i = start;
			// The chunk end is capped at the source size: for example, start 0 with 2500 entries
			// gives j=1000 before the chunk is extended. An empty source makes get(j - 1) throw.
			int j = Math.min(i + 1000, source.size());
			int lastLine = source.get(j - 1).logicalLine;
			// Extend the chunk so that it never splits a line
			while(j < source.size() && source.get(j).logicalLine == lastLine)
			{
				++j;
			}
			editor.layoutRange(
					wrapping,
					maxWidth,
					scale,
					fullLayout,
					i,
					j,
					source,
					buf);
			// Only the append is locked, because layoutRange writes into the private buf and not
			// into output.
			editor.layoutLock.lock();
			output.addAll(buf);
			editor.layoutLock.unlock();
			for(i = j; i != source.size(); i = j)
			{
				if(editor.needsRedraw)
				{
					return;
				}
				if(editor.waitingForPaint)
				{
					output.addAll(source.subList(i, source.size()));
					break;
				}
				buf.clear();
				j = Math.min(i + 1000, source.size());
				lastLine = source.get(j - 1).logicalLine;
				while(j < source.size() && source.get(j).logicalLine == lastLine)
				{
					++j;
				}
				editor.layoutRange(
						wrapping,
						maxWidth,
						scale,
						fullLayout,
						i,
						j,
						source,
						buf);
				editor.layoutLock.lock();
				output.addAll(buf);
				editor.layoutLock.unlock();
			}
		}
		catch(final RuntimeException e)
		{
			// An exception raised while a redraw is pending is swallowed and the thread simply
			// ends; otherwise it propagates.
			if(!editor.needsRedraw)
			{
				throw e;
			}
			return;
		}
		if(editor.needsRedraw)
		{
			return;
		}
		// Reached only when not cancelled; onEnd runs on the view's UI thread.
		editor.paintLocked = false;
		editor.text.busy = false;
		if(callback != null)
		{
			editor.editView.post(callback::onEnd);
		}
	}
}
