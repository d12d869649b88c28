/*
 * Hooks a cursor filter calls to query, convert rows and swap cursors.
 */
package unnamed;

import android.database.Cursor;

interface CursorFilterClient
{
    CharSequence convertToString(Cursor cursor);

    Cursor runQuery(CharSequence constraint);
	
    Cursor getCursor();
	
    void changeCursor(Cursor cursor);
}
