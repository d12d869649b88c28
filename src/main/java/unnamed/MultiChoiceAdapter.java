/*
 * List adapter for a multi-choice list. Each row is a CheckedTextView that shows items[position],
 * with its state taken from the checked array, and clicking a row flips that entry. The checked
 * array is the caller's own reference, so toggles are seen by whoever passed it in.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import bin.emh.mt.pro.R;

public final class MultiChoiceAdapter
extends BaseAdapter
implements AdapterView.OnItemClickListener {
  private final Context context;
  private final String[] items;
  private final boolean[] checked;

  public MultiChoiceAdapter(Context context, boolean[] checked, String[] items) {
    this.context = context;
    this.checked = checked;
    this.items = items;
  }

  @Override
  public final int getCount() {
    // The count comes from checked, so items must have at least as many entries.
    return this.checked.length;
  }

  @Override
  public final Object getItem(int position) {
    return null;
  }

  @Override
  public final long getItemId(int position) {
    return 0L;
  }

  @Override
  public final View getView(int position, View view, ViewGroup parent) {
    if (view == null) {
      view = LayoutInflater.from(this.context).inflate(R.layout.layout00ba, parent, false);
    }
    CheckedTextView checkedTextView = (CheckedTextView)view;
    checkedTextView.setText(this.items[position]);
    // A recycled row may already hold the right state. In that case only its drawable state is
    // refreshed, instead of calling setChecked.
    if (checkedTextView.isChecked() != this.checked[position]) {
      checkedTextView.setChecked(this.checked[position]);
    } else {
      checkedTextView.refreshDrawableState();
    }

    return view;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    CheckedTextView tv = (CheckedTextView) view;
    this.checked[position] = !this.checked[position];
    tv.setChecked(checked[position]);
  }

}
