/*
 * Adapter over a fixed ten rows, where each row shows whichever option menuSortOrder holds at its
 * position. Reordering that array, as SortDragCallback does, changes what the rows show without
 * changing the adapter.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bin.emh.mt.pro.R;
import bin.mt.preference.FileMenuSortPreference;

public final class SortOptionAdapter extends AdapterBase {

  private SortOptionAdapter() {
  }

  /**
   * The byte argument is ignored; it only selects this public constructor.
   */
  public SortOptionAdapter(byte ignored) {
    this();
  }

  @Override
  public final int getItemCount() {
    // Fixed at ten, so menuSortOrder must have at least ten entries for binding to work.
    return 10;
  }

  @Override
  public final RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout0088, parent, false);
    return new SortItemViewHolder(view);
  }

  @Override
  public final void onBindViewHolder(RecyclerHolder holder, int position) {
    SortItemViewHolder itemHolder = (SortItemViewHolder) holder;
    // Options 0 to 2 get the " ->" suffix after their title, and 3 to 9 show the plain title; any
    // other value binds nothing, so the row keeps whatever the holder showed before.
    switch (FileMenuSortPreference.menuSortOrder[position]) {
      case 0:
        itemHolder.bindPrefixedTitle(R.string.string0180, " ->", Theme.themedIcon18);
        break;
      case 1:
        itemHolder.bindPrefixedTitle(R.string.string0192, " ->", Theme.themedIcon19);
        break;
      case 2:
        itemHolder.bindPrefixedTitle(R.string.string0191, " ->", Theme.themedIcon21);
        break;
      case 3:
        itemHolder.bindResTitle(R.string.string019a, Theme.themedIcon20);
        break;
      case 4:
        itemHolder.bindResTitle(R.string.string0184, Theme.themedIcon22);
        break;
      case 5:
        itemHolder.bindResTitle(R.string.string017f, Theme.themedIcon24);
        break;
      case 6:
        itemHolder.bindResTitle(R.string.string0195, Theme.themedIcon25);
        break;
      case 7:
        itemHolder.bindResTitle(R.string.string01a1, Theme.themedIcon26);
        break;
      case 8:
        itemHolder.bindResTitle(R.string.string0193, Theme.themedIcon27);
        break;
      case 9:
        itemHolder.bindResTitle(R.string.string017b, Theme.themedIcon16);
    }

  }
}
