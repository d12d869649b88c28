/*
 * Drag callback that reorders the shared static FileMenuSortPreference.menuSortOrder array as rows
 * are dragged and passes the move to the RecyclerView. SortOptionAdapter reads the same array when
 * binding, so rows rebound after a move show the new order.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import bin.mt.preference.FileMenuSortPreference;

public final class SortDragCallback extends DragCallbackBase {

  final FileMenuSortPreference preference;

  public SortDragCallback(FileMenuSortPreference preference, int dragDirections) {
    super(dragDirections);
    this.preference = preference;
  }

  @Override
  public final boolean onMove(RecyclerView recyclerView, RecyclerHolder source, RecyclerHolder target) {
    int from = source.getPosition();
    int to = target.getPosition();
    int moved;
    // Moves the dragged entry and shifts the ones in between by one place. Example: [a, b, c, d]
    // from 3 to 1 gives [a, d, b, c]; from 0 to 2 gives [b, c, a, d].
    if (from > to) {
      moved = FileMenuSortPreference.menuSortOrder[from];
      System.arraycopy(FileMenuSortPreference.menuSortOrder, to, FileMenuSortPreference.menuSortOrder, to + 1, from - to);
      FileMenuSortPreference.menuSortOrder[to] = moved;
    } else {
      moved = FileMenuSortPreference.menuSortOrder[from];
      System.arraycopy(FileMenuSortPreference.menuSortOrder, from + 1, FileMenuSortPreference.menuSortOrder, from, to - from);
      FileMenuSortPreference.menuSortOrder[to] = moved;
    }

    recyclerView.oOo.o(from, to);
    // Returning true accepts every move.
    return true;
  }

  @Override
  public final void onSelected(RecyclerHolder holder) {
  }
}
