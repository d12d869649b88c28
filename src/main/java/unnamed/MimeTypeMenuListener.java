/*
 * Menu handler that maps the selected item to a MIME type. When that type differs from the one on
 * the controller's intent, it rewrites the intent's data and type, dismisses the controller's
 * dialog and starts loading again.
 */
package unnamed;

import android.view.MenuItem;

import bin.emh.mt.pro.R;

final class MimeTypeMenuListener implements MenuItemHandler {
    private final FileActionsController controller;

    MimeTypeMenuListener(FileActionsController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onItemSelected(MenuItem item) {
        FileActionsController controller = this.controller;
        String mimeType;
        switch (item.getItemId()) {
            // The menu item ids here are string resource ids.
            case R.string.string02c6:
                mimeType = "audio/*";
                break;
            case R.string.string02c7:
                // This item restores the controller's own stored type rather than a wildcard.
                mimeType = controller.mimeType;
                break;
            case R.string.string02c8:
                mimeType = "image/*";
                break;
            case R.string.string02c9:
                mimeType = "text/*";
                break;
            case R.string.string02ca:
                mimeType = "video/*";
                break;
            default:
                mimeType = "*/*";
                break;
        }

        // Picking the type already on the intent changes nothing, but the click is still consumed.
        if (!mimeType.equals(controller.intent.getType())) {
            // The Uri and the type are set together in one call.
            controller.intent.setDataAndType(controller.uri, mimeType);
            controller.dialog.dismiss();
            controller.startLoading();
        }

        return true;
    }
}
