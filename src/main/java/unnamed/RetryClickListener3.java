/*
 * Positive-button handler that starts the controller's extraction with its progress dialog, with
 * no permission change.
 */
package unnamed;

import android.content.DialogInterface;

final class RetryClickListener3 implements DialogInterface.OnClickListener {
    private final StorageSetupController controller;

    RetryClickListener3(StorageSetupController controller) { this.controller = controller; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        controller.navigateToRoot();
    }
}
