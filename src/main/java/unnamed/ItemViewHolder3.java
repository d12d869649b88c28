/*
 * RecyclerView holder that caches child views by id in a SparseArray, filled up front with the
 * title, summary, icon, message and icon-frame views, and holds checked and highlighted flags.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

public final class ItemViewHolder3 extends RecyclerHolder {
  private final SparseArray<View> views = new SparseArray<>(4);
  public boolean checked;
  public boolean highlighted;

  public ItemViewHolder3(View itemView) {
    super(itemView);
    views.put(android.R.id.title, itemView.findViewById(android.R.id.title));
    views.put(android.R.id.summary, itemView.findViewById(android.R.id.summary));
    views.put(android.R.id.icon, itemView.findViewById(android.R.id.icon));
    views.put(ExtractDialogIds.messageId, itemView.findViewById(ExtractDialogIds.messageId));
    views.put(android.R.id.icon_frame, itemView.findViewById(android.R.id.icon_frame));
  }

  /**
   * Returns the cached view, or looks it up once; a missing view is not cached, so it is searched
   * again on every call.
   */
  public final View findViewCached(int id) {
    View v = views.get(id);
    if (v != null)
      return v;
    v = itemView.findViewById(id);
    if (v != null)
      views.put(id, v);
    return v;
  }
}
