/*
 * Adapts a CursorFilterClient to android.widget.Filter. Filtering asks the client for a cursor
 * matching the constraint, and publishing hands that cursor back to the client if it differs from
 * the current one.
 */
package unnamed;

import android.database.Cursor;
import android.widget.Filter;

final class CursorFilter extends Filter
{
	CursorFilterClient client;

	CursorFilter(CursorFilterClient client2)
	{
		client = client2;
	}

	@Override
	public final CharSequence convertResultToString(Object resultValue)
	{
		return client.convertToString((Cursor)resultValue);
	}

	@Override
	protected final FilterResults performFiltering(CharSequence constraint)
	{
		Cursor cursor = client.runQuery(constraint);
		FilterResults results = new FilterResults();
		if (cursor != null)
		{
			results.count = cursor.getCount();
			results.values = cursor;
		}
		else
		{
			// A null cursor becomes an empty result with no values, which publishResults then
			// ignores.
			results.count = 0;
			results.values = null;
		}
		return results;
	}

	@Override
	protected final void publishResults(CharSequence constraint, FilterResults results)
	{
		Cursor oldCursor = client.getCursor();
		// The client is not asked to swap a cursor for itself, and a null result keeps the old
		// cursor.
		if (results.values != null && results.values != oldCursor)
			client.changeCursor((Cursor)results.values);
	}
}
