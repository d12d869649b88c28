/*
 * An input dialog for the code editor that parses the entered text as an integer and writes it
 * into the editor's info target. It then marks the dex as modified and closes.
 */
package unnamed;

import bin.mt.apk.CodeEditor;
import bin.mt.apk.DexEditor;
import bin.mt.plus.BaseActivity;

public final class InputDialog extends BaseDialog {

    final CodeEditor editor;

    public InputDialog(CodeEditor editor, BaseActivity context) {
        super(context);
        this.editor = editor;
	}
	
    @Override
    protected final void onConfirm() {
        // Any failure, such as non-numeric text, shows the exception message and leaves the dialog
        // open.
        try {
            InfoObject infoObject = CodeEditor.infoOf(editor);
            infoObject.target.value = Integer.parseInt(getInputText().trim());
            DexEditor.modified = true;
            dialog.dismiss();
		} catch (Exception e) {
            editor.showMessage(e.getMessage());
		}
	}
}
