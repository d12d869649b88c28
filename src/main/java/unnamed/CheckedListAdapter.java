/*
 * CursorAdapter for multi-choice dialog items. It finds the label and checked columns named in
 * AlertParams once, then shows each row's text and checked state in the dialog's list.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.app.AlertController;
import android.support.v7.app.AlertController.RecycleListView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

final class CheckedListAdapter
  extends CursorAdapter
{
  final AlertParams params;
  final RecycleListView listView;
  final AlertController dialog;
  private final int textColumn;
  private final int checkedColumn;
  
  CheckedListAdapter(AlertParams params, Context context, Cursor cursor, 
    RecycleListView listView, AlertController dialog)
  {
    // false turns off auto-requery, so the cursor is not requeried when its content changes.
    super(context, cursor, false);
    this.params = params;
    this.listView = listView;
    this.dialog = dialog;
    Cursor adapterCursor = getCursor();
    // getColumnIndexOrThrow throws if a named column is missing, so construction fails early
    // instead of at bind time.
    textColumn = adapterCursor.getColumnIndexOrThrow(params.labelColumn);
    checkedColumn = adapterCursor.getColumnIndexOrThrow(params.isCheckedColumn);
  }
  
  @Override
  public void bindView(View view, Context context, Cursor cursor)
  {
    ((CheckedTextView)view.findViewById(android.R.id.text1)).setText(cursor
      .getString(textColumn));
    // Only the value 1 counts as checked. Any other integer leaves the row unchecked.
    listView.setItemChecked(cursor.getPosition(), cursor
      .getInt(checkedColumn) == 1);
  }
  
  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent)
  {
    // The inflated layout must contain a CheckedTextView with id text1 for bindView's cast to
    // work.
    return params.inflater.inflate(dialog.mMultiChoiceItemLayout, parent, false);
  }
}
