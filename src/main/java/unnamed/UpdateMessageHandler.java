/*
 * Applies messages to the progress dialog using the codes HandlerProgressReporter sends: what 0
 * sets the text and what 1 sets the progress from arg1. What 2 queues the file name for selection,
 * reloads the listing, updates the root with an action item and dismisses the dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.io.File;

final class UpdateMessageHandler extends Handler {
   final Installer installer;
   final ProgressDialogHelper dialog;
   final SelectableFileList fileBrowser;
   final File file;

   UpdateMessageHandler(Installer installer, ProgressDialogHelper dialog, SelectableFileList fileBrowser, File file) {
      this.installer = installer;
      this.dialog = dialog;
      this.fileBrowser = fileBrowser;
      this.file = file;
   }

   @Override
   public final void handleMessage(Message message) {
      switch(message.what) {
         case 0:
            this.dialog.setMessage((String)message.obj);
            return;
         case 1:
            this.dialog.setProgress(message.arg1);
            return;
         case 2:
            this.fileBrowser.pendingSelectionPaths.add(this.file.getName());
            this.fileBrowser.onNavigate(true, null, false);
            this.fileBrowser.getRoot().update(ListItem.actionItem(this.fileBrowser));
            this.dialog.dialog.dismiss();
         // Case 2 falls through into this empty default, so nothing further runs.
         default:
      }
   }
}
