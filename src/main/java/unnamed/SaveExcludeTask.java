/*
 * Background task that writes the exclude list and reloads the project so the list takes effect.
 * It overwrites the "exclude" file in the project's config folder with the fileName of every
 * unchecked entry, one per line. It then empties the current project's collections and cache and
 * opens a new project from the config folder's parent. On success it schedules a save and
 * refreshes the file, class and snippet adapters.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.dex.DexEditorPlus;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.List;

public final class SaveExcludeTask extends BackgroundTask2 {
	final DexEditorPlus editor;
	final List items;

	SaveExcludeTask(DexEditorPlus editor, List items) {
		this.editor = editor;
		this.items = items;
	}

	@Override
	public final void doInBackground() {
		try {
			DexProject project = DexEditorPlus.getProject(editor);
			List items = this.items;
			// The file is rewritten on each run. For example, three entries with one unchecked
			// produce a single line.
			File configFile = new File(project.configDir, "exclude");
			FileOutputStream outputStream = null;
			try {
				outputStream = new FileOutputStream(configFile);
				for (ClassEntry entry : (List<ClassEntry>) items) {
					if (!entry.checked) {
						// Entries are written in the default charset, not a fixed one, with a
						// newline after each name.
						outputStream.write((entry.fileName + '\n').getBytes(Charset.defaultCharset()));
					}
				}
				outputStream.flush();
			} finally {
				IoUtils.closeQuietly(outputStream);
			}
			DexEditorPlus editor = this.editor;
			project = DexEditorPlus.getProject(this.editor);
			// The pending save must finish before the old project's state is cleared below.
			project.waitForSave();
			project.cache.asyncMode = false;
			project.deleted.clear();
			project.classes.clear();
			project.dirIndex.clear();
			EditorState root = project.root;
			// The root's child and name data and the project cache are dropped, so the old project
			// holds none of its loaded state once the new one replaces it.
			root.children = null;
			root.classNames = null;
			root.classNameSet = null;
			project.cache = null;
			// The project is reopened from configDir's parent folder, so it reloads along with the
			// new exclude file.
			DexEditorPlus.setProject(editor, DexProject.openFromDirectory(project.configDir.getParentFile()));
		} catch (Throwable thrown) {
			// Checked exceptions pass through unwrapped, so onError receives the original
			// exception.
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public final void onPreExecute() {
		showProgress(editor, R.string.string0235);
	}

	@Override
	public final void onError(Exception error) {
		editor.showError(error, true);
	}

	@Override
	public final void onSuccess() {
		DexEditorPlus.getProject(editor).scheduleSave();
		DexEditorPlus.getFileAdapter(editor).refresh();
		DexEditorPlus.getClassAdapter(editor).refresh();
		DexEditorPlus.getSnippetAdapter(editor).rebuild();
	}

	@Override
	public final void onFinish() {
		dismissProgress();
	}

	// Rethrows a checked exception without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
