/*
 * Name-input dialog for renaming the project folder. onConfirm rejects names that contain a path
 * separator and names already present in folder. It then hands the new File to RenameTask, which
 * reads editor and finishWhenDone from this object.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.dex.DexEditorPlus;
import bin.mt.plus.BaseActivity;

import java.io.File;

public final class FileRenameTask extends BaseDialog {
	final DexEditorPlus editor;
	final File folder;
	final boolean finishWhenDone;

	public FileRenameTask(DexEditorPlus editor, BaseActivity activity, File folder, boolean finishWhenDone) {
		super(activity);
		this.editor = editor;
		this.folder = folder;
		this.finishWhenDone = finishWhenDone;
	}

	@Override
	public final void onConfirm() {
		String name = getInputText();
		// A name such as "a/b" or "a\b" would point outside folder or into a subfolder, so it is
		// refused before any File is built.
		if (name.contains("/") || name.contains("\\")) {
			editor.showToast(R.string.string0209);
		} else {
			File file = new File(folder, name);
			if (file.exists()) {
				editor.showToast(R.string.string0208);
			} else {
				new RenameTask(this, file).execute();
			}
		}
	}
}
