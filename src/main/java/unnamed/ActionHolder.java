package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bin.emh.mt.pro.R;

/**
 * Row for a fixed action; mode picks what a click does, and any other value does nothing.
 */
public final class ActionHolder extends BaseItemHolder {

    final ImageView icon;
    final TextView label;
    int mode;

    public ActionHolder(View view, FileTreePanel adapter) {
        super(view, adapter);
        this.icon = (ImageView) view.findViewById(R.id.id0097);
        this.label = (TextView) view.findViewById(R.id.id0197);
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                new SearchDialog(this.adapter.editor).show();
                return;
            case 1:
                // Searches again inside the current level's matches, so the options and scope
                // controls are hidden or locked.
                SearchDialog dialog = new SearchDialog(this.adapter.editor);
                ResultLevel peek = this.adapter.treeAdapter.levels.peek();
                dialog.searchInResults = true;
                dialog.matches = peek.matches;
                dialog.source = peek.source;
                // 8 is View.GONE.
                dialog.optionsView.setVisibility(8);
                dialog.scopeView.setText(R.string.string0080);
                dialog.scopeView.setEnabled(false);
                dialog.show();
                return;
            case 2:
                FileTreeAdapter adapter = this.adapter.treeAdapter;
                // Drops the newest result level and rebuilds the rows from the one below.
                adapter.levels.pop();
                adapter.reloadItems();
                adapter.refresh();
                return;
            case 3:
                // Clearing only runs after the positive button is confirmed.
                new DialogBuilder(this.adapter.editor).setTitle(R.string.string0335).setMessage(R.string.string0060).setNegativeButton(R.string.string0052, null).setPositiveButton(R.string.string01ca, new ConfirmClearListener(this)).show();
                return;
            default:
                return;
        }
    }
}
