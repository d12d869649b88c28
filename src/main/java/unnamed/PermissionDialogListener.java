/*
 * Handles both buttons of the dialog shown after loosening folder permissions: the positive button
 * starts the controller's extraction, and any other button restores the saved permission mode.
 */
package unnamed;

import android.content.DialogInterface;

final class PermissionDialogListener implements DialogInterface.OnClickListener {
    private final StorageSetupController controller;

    PermissionDialogListener(StorageSetupController controller) { this.controller = controller; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        StorageSetupController controller = this.controller;
        if (which == DialogInterface.BUTTON_POSITIVE) {
            controller.navigateToRoot();
        }
        else {
            PathUtils.chmod(controller.selectedPath, controller.originalPermissions);
        }
    }
}
