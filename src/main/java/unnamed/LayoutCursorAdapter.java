/*
 * Cursor adapter base that creates item views by inflating a stored layout resource, and drop-down
 * views from a separate resource.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LayoutCursorAdapter extends BaseCursorAdapter {
    private int layoutId;
    private int dropDownLayoutId;
    private LayoutInflater inflater;

    @Override
    public final View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflating with attachToRoot false lets the parent supply layout parameters without
        // adding the view; the adapter's caller attaches it.
        return inflater.inflate(dropDownLayoutId, parent, false);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(layoutId, parent, false);
    }
}
