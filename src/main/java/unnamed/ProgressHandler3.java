/*
 * Main-thread Handler that turns extraction messages into dialog updates, reading text, name and
 * percentages from the shared StorageSetupController fields. Codes: 0 updates entry text, 1
 * progress bars, 2 success, -2 error with a message, -1 cancel.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import bin.emh.mt.pro.R;

final class ProgressHandler3 extends Handler {
  final StorageSetupController controller;

  ProgressHandler3(StorageSetupController controller) {
    this.controller = controller;
  }

  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
      case 0:
        controller.task.setMessage(controller.progressText);
        controller.task.setDetail(controller.currentName);
        break;
      case 1:
        controller.task.setProgress(controller.percent);
        controller.task.setSecondaryProgress(controller.overallPercent);
        break;
      // Success: shows the final values, restores saved permissions if any, finishes the folder
      // load, resets the list to one text item, navigates and closes the dialog.
      case 2:
        controller.task.setMessage(controller.progressText);
        controller.task.setDetail(controller.currentName);
        controller.task.setProgress(controller.percent);
        controller.task.setSecondaryProgress(controller.overallPercent);
        if (controller.selectedPath != null)
          PathUtils.chmod(controller.selectedPath, controller.originalPermissions);
        controller.folderPath.finishFolderLoad();
        controller.folderPath.ui.setListItems(new ListItem[]{ListItem.textItem()});
        controller.pendingRoot.onNavigate(false, null, false);
        controller.task.dialog.dismiss();
        break;
      // Error: shows the message, resets the list and navigation and closes the dialog; no
      // permission restore happens on this path.
      case -2:
        controller.folderPath.ui.showErrorMessage((String) msg.obj);
        controller.folderPath.ui.setListItems(new ListItem[]{ListItem.textItem()});
        controller.pendingRoot.onNavigate(false, null, false);
        controller.task.dialog.dismiss();
        break;
      // Cancel: restores permissions, resets list and navigation, closes the dialog and shows a
      // toast.
      case -1:
        if (controller.selectedPath != null)
          PathUtils.chmod(controller.selectedPath, controller.originalPermissions);
        controller.folderPath.ui.setListItems(new ListItem[]{ListItem.textItem()});
        controller.pendingRoot.onNavigate(false, null, false);
        controller.task.dialog.dismiss();
        controller.folderPath.ui.showToast(R.string.string0026);
        break;
    }
  }
}
