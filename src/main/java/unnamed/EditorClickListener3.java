/*
 * Click handler that opens the editor's popup menu on any click of the view it is attached to.
 */
package unnamed;

import android.view.View;

import bin.mt.apk.AXmlStringsEditor;

public final class EditorClickListener3 implements View.OnClickListener {
  private final AXmlStringsEditor editor;

  public EditorClickListener3(AXmlStringsEditor editor) {
    this.editor = editor;
  }

  @Override
  public final void onClick(View v) {
    editor.showPopupMenu();
  }
}
