/*
 * Row holder for the tree list's action entries: a click runs the action chosen by mode on the
 * FolderTreeAdapter reached through the ListItemHolder. Modes 0 and 1 open a
 * SearchDialogController, with 1 limited to the newest dirStack snapshot; mode 2 pops that
 * snapshot and mode 3 asks before clearing the whole stack.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bin.emh.mt.pro.R;

import java.util.HashSet;

public final class ActionHolder extends BaseItemHolder {

    final ImageView icon;
    final TextView label;
    /**
     * Selects the click action; 0 to 3 are handled, and any other value makes a click do nothing.
     */
    int mode;

    public ActionHolder(View view, ListItemHolder adapter) {
        super(view, adapter);
        this.icon = (ImageView) view.findViewById(R.id.id0097);
        this.label = (TextView) view.findViewById(R.id.id0197);
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                new SearchDialogController(this.adapter.plus).show();
                return;
            case 1:
                SearchDialogController dialog = new SearchDialogController(this.adapter.plus);
                // Searches only inside the newest snapshot: its entries become the type set and
                // its path the search path, subCheck is hidden (8 is View.GONE), and the path
                // field is fixed and disabled.
                FolderSnapshot peek = this.adapter.adapter.dirStack.peek();
                dialog.useFallbackPath = true;
                dialog.searchTypes = new HashSet<>(peek.entries);
                dialog.searchPath = peek.path;
                dialog.subCheck.setVisibility(8);
                dialog.pathField.setText(R.string.string0080);
                dialog.pathField.setEnabled(false);
                dialog.show();
                return;
            case 2:
                FolderTreeAdapter adapter = this.adapter.adapter;
                // Drops the newest result level, saves the stack and rebuilds the rows from the
                // one below.
                adapter.dirStack.pop();
                adapter.saveCache();
                adapter.rebuild();
                return;
            case 3:
                // Clearing happens only in ConfirmClearListener when the positive button is
                // pressed; the negative button has no listener and just closes the dialog.
                new AlertDialog.Builder(this.adapter.plus).setTitle(R.string.string0335).setMessage(R.string.string0060).setNegativeButton(R.string.string0052, null).setPositiveButton(R.string.string01ca, new ConfirmClearListener(this)).show();
                return;
            default:
                return;
        }
    }
}
