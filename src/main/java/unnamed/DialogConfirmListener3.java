/*
 * Dialog button handler that tells the given editor to exit with the flag true, whichever button
 * was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import bin.mt.apk.AXmlStringsEditor;

public final class DialogConfirmListener3 implements
    DialogInterface.OnClickListener {
  private final AXmlStringsEditor editor;

  public DialogConfirmListener3(AXmlStringsEditor editor) {
    this.editor = editor;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    editor.confirmExit(true);
  }
}
