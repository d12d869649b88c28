/*
 * Passes each index change to the EditView's contextMenuHelper as an action. Changes are dropped
 * while that helper is null.
 */
package unnamed;

import bin.mt.editview.EditView;

public final class EditViewLineForwarder implements IndexCallback {
    private final EditView editView;

    public EditViewLineForwarder(EditView editView) {
        this.editView = editView;
    }

    @Override
    public final void onIndexChanged(int index) {
        if (this.editView.contextMenuHelper != null) {
            this.editView.contextMenuHelper.performAction(index);
        }
    }
}
