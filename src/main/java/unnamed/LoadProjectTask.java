/*
 * Background task that builds or reopens the dex editor's project. On a fresh start it reads the
 * launching intent: a "files" extra, a non-file URI, or a file path. On a restart it reads the
 * saved-state bundle. Whichever path runs, the resulting project is set on the editor and stored
 * in ActivityDataStore. onSuccess then adjusts the menu items and title, schedules a save, and
 * refreshes the file, class and snippet adapters.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

import bin.emh.mt.pro.R;
import bin.mt.dex.DexEditorPlus;
import bin.mt.plus.Main;

import java.io.File;

public final class LoadProjectTask extends BackgroundTask2 {
	final DexEditorPlus editor;
	final Bundle savedState;

	public LoadProjectTask(DexEditorPlus editor, Bundle savedState) {
		this.editor = editor;
		this.savedState = savedState;
	}

	@Override
	public final void doInBackground() {
		// A null bundle means a fresh start. A non-null bundle must hold "ProjectPath"; the source
		// path and URI keys are optional.
		if (savedState == null) {
			String[] fileNames = editor.getIntent().getStringArrayExtra("files");
			if (fileNames != null) {
				File[] files = new File[fileNames.length];
				for (int i = 0; i < fileNames.length; ++i) {
					files[i] = new File(fileNames[i]);
				}
				// A source file is recorded only for exactly one input file. With two or more
				// files, only the combined project is built.
				if (files.length == 1) {
					DexEditorPlus.setSourceFile(editor, files[0]);
				}
				// Each new project gets a fresh folder from createTempFile, passed through
				// resolveDir.
				DexProject project = DexProject.createFromFiles(files, DexEditorPlus.resolveDir(editor, FileListConfig.createTempFile()));
				DexEditorPlus.setProject(editor, project);
			} else if (!"file".equals(editor.getIntent().getScheme())) {
				DexEditorPlus.setSourceUri(editor, editor.getIntent().getData());
				DexEditorPlus.setProject(editor, DexProject.createFromUri(DexEditorPlus.getSourceUri(editor), DexEditorPlus.resolveDir(editor, FileListConfig.createTempFile())));
			} else {
				File file = new File(editor.getIntent().getData().getPath());
				// A directory is opened in place as an existing project. A single file is instead
				// recorded as the source and copied into a new temp project.
				if (file.isDirectory()) {
					DexProject project = DexProject.openFromDirectory(DexEditorPlus.resolveDir(editor, file));
					DexEditorPlus.setProject(editor, project);
				} else {
					DexEditorPlus.setSourceFile(editor, file);
					DexProject project = DexProject.createFromFiles(new File[] { DexEditorPlus.getSourceFile(editor) }, DexEditorPlus.resolveDir(editor, FileListConfig.createTempFile()));
					DexEditorPlus.setProject(editor, project);
				}
			}
		} else {
			// resolveDir's return value is unused here, and the project is then opened from
			// getProjectFile. The restore therefore depends on resolveDir recording the path on
			// the editor.
			DexEditorPlus.resolveDir(editor, new File(savedState.getString("ProjectPath")));
			if (savedState.containsKey("DexSavePath")) {
				DexEditorPlus.setSourceFile(editor, new File(savedState.getString("DexSavePath")));
			}
			if (savedState.containsKey("DexSaveUri")) {
				DexEditorPlus.setSourceUri(editor, Uri.parse(savedState.getString("DexSaveUri")));
			}
			DexProject project = DexProject.openFromDirectory(DexEditorPlus.getProjectFile(editor));
			DexEditorPlus.setProject(editor, project);
		}
		// This runs after every branch, so the store always gets the project that was just set.
		ActivityDataStore.putData("DEX++ dexProject", DexEditorPlus.getProject(editor), Main.class);
	}

	@Override
	public final void onPreExecute() {
		showProgress(editor, R.string.string00da);
	}

	@Override
	public final void onError(Exception error) {
		editor.showError(error.getMessage(), true);
	}

	@Override
	public final void onSuccess() {
		// A project outside the default location is not a scratch copy: it has no save item and
		// its folder name becomes the title.
		if (!DexEditorPlus.isDefaultLocation(editor)) {
			if (editor.saveItem != null) {
				editor.saveItem.setVisible(false);
			}
			DexEditorPlus.getToolbar(editor).setTitle(DexEditorPlus.getProjectFile(editor).getName());
		}
		// The exclude menu item is shown only for multi-dex projects and hidden otherwise.
		if (editor.excludeItem != null) {
			editor.excludeItem.setVisible(DexEditorPlus.getProject(editor).multiDex);
		}
		// The save is scheduled before the adapters refresh, so the lists show the project in its
		// loaded state.
		DexEditorPlus.getProject(editor).scheduleSave();
		DexEditorPlus.getFileAdapter(editor).refresh();
		DexEditorPlus.getClassAdapter(editor).refresh();
		DexEditorPlus.getSnippetAdapter(editor).rebuild();
	}

	@Override
	public final void onFinish() {
		dismissProgress();
	}
}
