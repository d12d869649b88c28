/*
 * Receives the editor's action callbacks and passes each one to the EditView. performAction runs
 * the menu action, and onSelectionChanged fills the context menu from the given callback.
 */
package unnamed;

import bin.mt.editview.EditView;

public final class EditViewForwarder implements EditorActionListener {
    final EditView editView;

    public EditViewForwarder(EditView editView) {
        this.editView = editView;
    }

    @Override
    public final void performAction(int action) {
        editView.runMenuAction(action);
    }

    @Override
    public final void onSelectionChanged(ActionCallback2 actionCallback2) {
        editView.populateContextMenu(actionCallback2);
    }
}
