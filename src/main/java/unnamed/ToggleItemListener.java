/*
 * Item click handler that flips the flag for the clicked position in the checked array and tints
 * the row with Theme.secondaryColor when the flag is set, or with 0, which is transparent, when it
 * is cleared.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class ToggleItemListener
implements AdapterView.OnItemClickListener {
  private final boolean[] checked;

  ToggleItemListener(boolean[] checked) {
    this.checked = checked;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    boolean[] checked = this.checked;
    checked[position] = !checked[position];
    view.setBackgroundColor(checked[position] ? Theme.secondaryColor : 0);
  }
}
