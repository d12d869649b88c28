/*
 * Row holder for a saved connection that binds the name and path views and applies the theme
 * background. A tap connects to the list entry at the row's position, then dismisses the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import bin.emh.mt.pro.R;

final class ItemViewHolder4 extends RecyclerHolder implements View.OnClickListener {
    final ActivityHelper activity;
    final AppDialog dialog;
    final TextView nameView;
    final TextView pathView;

    ItemViewHolder4(ActivityHelper activity, AppDialog dialog, View itemView) {
        super(itemView);
        this.activity = activity;
        this.dialog = dialog;
        itemView.setOnClickListener(this);
        this.nameView = (TextView) itemView.findViewById(R.id.id00dc);
        this.pathView = (TextView) itemView.findViewById(R.id.id00da);
        FileListConfig.applyThemeBackground(itemView);
    }

    @Override
    public final void onClick(View view) {
        // The position is looked up at click time, so it names the row's current entry in the
        // list.
        SavedConnections.connect(this.activity, SavedConnections.list.get(this.getPosition()));
        this.dialog.dismiss();
    }
}
