/*
 * Runs APK preparation and signing off the calling thread and reports through the handler. It
 * picks a work location beside the source file: a storage-access document when the parent folder
 * maps to a URI, a plain temp file otherwise. Installer.prepareApk writes into it, the progress is
 * reset, and Extractor.sign then produces tempFile from it. On failure it logs, closes the dialog,
 * shows the error and deletes tempFile; the work location is removed in every case.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;

import bin.mt.plus.App;

import java.io.File;

final class InstallThread extends Thread {
   final Installer installerRef;
   final File sourceFile;
   final Handler handler;
   final SelectableFileList fileBrowserRef;
   final File tempFile;
   final SignatureKey callback;
   final ProgressDialogHelper dialogRef;

   InstallThread(Installer installerRef, File sourceFile, Handler handler, SelectableFileList fileBrowserRef, File tempFile, SignatureKey callback, ProgressDialogHelper dialogRef) {
      this.installerRef = installerRef;
      this.sourceFile = sourceFile;
      this.handler = handler;
      this.fileBrowserRef = fileBrowserRef;
      this.tempFile = tempFile;
      this.callback = callback;
      this.dialogRef = dialogRef;
   }

   @Override
   public final void run() {
      File workFile = null;
      Uri workUri = null;

      try {
         try {
            // Only one of workFile and workUri is assigned; both are passed on, with the other
            // left null.
            Uri parentUri = StorageAccess.getUriForPath(this.sourceFile.getParent());
            if (parentUri != null) {
               workUri = SafDocumentFile.createTempDocument(App.instance, parentUri);
            } else {
               workFile = FileDeleter.createTempFile(this.sourceFile.getParentFile());
            }

            Installer.prepareApk(this.sourceFile, workFile, workUri, new HandlerProgressReporter(this));
            // Progress 0 under what 1 resets the bar between the two stages.
            this.handler.sendMessage(this.handler.obtainMessage(1, 0, 0));
            Extractor.sign(workFile, workUri, this.tempFile, this.callback, new SignHandlerListener(this));
         } catch (Throwable error) {
            ErrorLogger.log(error);
            this.dialogRef.close();
            this.fileBrowserRef.host.showError(error);
            this.tempFile.delete();
         }
      } finally {
         // Runs after success and after the catch block alike, so the intermediate file or
         // document does not remain.
         if (workFile != null && workFile.exists()) {
            workFile.delete();
         }

         if (workUri != null && ApkSizeResolver.exists(App.instance, workUri)) {
            ApkSizeResolver.delete(App.instance, workUri);
         }

      }

   }
}
