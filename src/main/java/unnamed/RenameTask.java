/*
 * Background task started by FileRenameTask to rename the project folder to target. It records
 * whether renameTo succeeded, and onSuccess reads that flag. After a successful rename it either
 * finishes the editor or reopens the project from the new folder and drops the old source links. A
 * failed rename shows a message and leaves the dialog open.
 */
package unnamed;

import android.net.Uri;

import bin.mt.dex.DexEditorPlus;

import java.io.File;
import java.io.IOException;

final class RenameTask extends BackgroundTask2 {
	boolean renamed;
	final FileRenameTask owner;
	final File target;

	RenameTask(FileRenameTask owner, File target) {
		this.owner = owner;
		this.target = target;
	}

	@Override
	public final void doInBackground() {
		// Any pending save finishes before the folder moves. Saving is rescheduled afterwards
		// whether or not the rename worked.
		DexEditorPlus.getProject(owner.editor).waitForSave();
		// renameTo signals failure by returning false rather than throwing, so the result is kept
		// for onSuccess.
		renamed = DexEditorPlus.getProjectFile(owner.editor).renameTo(target);
		DexEditorPlus.getProject(owner.editor).scheduleSave();
	}

	@Override
	public final void onPreExecute() {
		showProgress(owner.editor);
	}

	@Override
	public final void onError(Exception error) {
	}

	@Override
	public final void onSuccess() {
		if (renamed) {
			owner.dialog.dismiss();
			if (owner.finishWhenDone) {
				owner.editor.finish();
			} else {
				// The editor's project folder is pointed at target before reopening, so the
				// reopened project and the toolbar title both use the new name.
				DexEditorPlus.resolveDir(owner.editor, target);
				DexEditorPlus.getToolbar(owner.editor).setTitle(target.getName());
				try {
					DexEditorPlus.setProject(owner.editor, DexProject.openFromDirectory(DexEditorPlus.getProjectFile(owner.editor)));
				} catch (Exception e) {
					// openFromDirectory can throw an IOException it does not declare
					if (!(e instanceof IOException)) {
						throw e;
					}
					owner.editor.finish();
				}
				// The renamed folder is no longer tied to the file or URI it was loaded from. Both
				// links are cleared and the save item is hidden.
				DexEditorPlus.setSourceFile(owner.editor, null);
				DexEditorPlus.setSourceUri(owner.editor, null);
				owner.editor.saveItem.setVisible(false);
			}
		} else {
			owner.editor.showMessage("Unknown error");
		}
	}

	@Override
	public final void onFinish() {
		dismissProgress();
	}
}
