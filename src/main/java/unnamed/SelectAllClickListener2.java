/*
 * Click handler for a multi-choice list button: the first click checks every item and changes the
 * button text, each later click inverts every item; the adapter is refreshed after every click.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import bin.emh.mt.pro.R;

final class SelectAllClickListener2 implements View.OnClickListener {
  boolean allSelected;
  final ViewHost owner;
  final boolean[] selected;
  final MultiChoiceAdapter adapter;

  SelectAllClickListener2(ViewHost owner, boolean[] selected, MultiChoiceAdapter adapter) {
    this.allSelected = true;
    this.owner = owner;
    this.selected = selected;
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View v) {
    boolean[] selected=this.selected;
    // allSelected starts true, so only the first click takes this branch.
    if (this.allSelected) {
      this.allSelected = false;
      ((TextView) v).setText(R.string.string0276);
      for (int i = 0; i < selected.length; ++i)
        selected[i] = true;
    } else
      for (int i = 0; i < selected.length; ++i)
        selected[i] = !selected[i];
    adapter.notifyDataSetChanged();
  }
}
