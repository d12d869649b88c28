/*
 * View holder for one row of the sort-order list: it finds the icon and title views once, and the
 * two bind methods set a title from a string resource, with or without an added suffix, together
 * with an icon.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;

public final class SortItemViewHolder extends RecyclerHolder {

  final ImageView icon;
  final TextView title;

  SortItemViewHolder(View view) {
    super(view);
    this.icon = (ImageView) view.findViewById(R.id.id0097);
    this.title = (TextView) view.findViewById(R.id.id0197);
  }

  final void bindResTitle(int titleRes, Drawable drawable) {
    this.title.setText(titleRes);
    this.icon.setImageDrawable(drawable);
  }

  final void bindPrefixedTitle(int titleRes, String suffix, Drawable drawable) {
    // The resource is resolved through App.instance so the suffix can be appended, for example "
    // ->".
    this.title.setText(App.instance.getString(titleRes) + suffix);
    this.icon.setImageDrawable(drawable);
  }
}
