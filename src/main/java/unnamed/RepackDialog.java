/*
 * Asks for confirmation before repacking a file. On the positive button it opens a progress dialog
 * and starts ArchiveRepackThread. That thread writes progress, total and currentName into this
 * object and posts it to the UI thread, so run() refreshes the dialog there.
 */
package unnamed;

import android.content.DialogInterface;

import bin.emh.mt.pro.R;

import java.io.File;

public final class RepackDialog implements DialogInterface.OnClickListener, Runnable {
  
  final SelectableFileList host;
  File file;
  int progress = 0;
  int total = 0;
  ProgressDialogHelper progressDialog;
  String currentName;
  
  private RepackDialog(File file, SelectableFileList host) {
    this.host = host;
    this.file = file;
    host.window.newDialog()
    .setTitle(R.string.string002e)
    .setMessage(R.string.string002f)
    .setPositiveButton(R.string.string01ca, this)
    .setNegativeButton(R.string.string0052, null)
    .show();
  }
  
  public static void show(File file, SelectableFileList host) {
    new RepackDialog(file, host);
  }
  
  @Override
  public final void onClick(DialogInterface di, int id) {
    progressDialog = new ProgressDialogHelper(host.window.activity)
    .setTitleRes(R.string.string0205)
    .setMessageRes(R.string.string0202)
    .show();
    new ArchiveRepackThread(this).start();
  }
  
  @Override
  public final void run() {
    // Gives an integer percentage; for example, progress 3 of total 4 gives 75. The thread sets
    // total before its first post and never posts for an empty archive, so total is not zero here.
    progressDialog.setProgress(progress * 100 / total)
    .setMessage(currentName);
  }
}
