/*
 * Dialog click handler that saves through a new FileSaver2 bound to the editor, whatever button
 * index it receives.
 */
package unnamed;

import android.content.DialogInterface;

import bin.mt.arsc.ArscEditor;

final class ActionClickListener3
implements DialogInterface.OnClickListener {
  private final ArscEditor editor;

  ActionClickListener3(ArscEditor editor) {
    this.editor = editor;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    new FileSaver2(this.editor).save();
  }
}
