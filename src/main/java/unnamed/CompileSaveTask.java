package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.dex.CodeEditor;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Checks the editor text and writes it to the editor's file as UTF-8, optionally closing
 * afterwards.
 */
public final class CompileSaveTask extends BackgroundTask2 {
	final CodeEditor editor;
	final boolean closeAfterSave;

	public CompileSaveTask(CodeEditor editor, boolean closeAfterSave) {
		this.editor = editor;
		this.closeAfterSave = closeAfterSave;
	}

	@Override
	protected final void doInBackground() {
		try {
			String content = CodeEditor.getEditorView(editor).text.toString();
			// The file is written only when verification returns non-null; a null result fails
			// without any detail.
			if (CodeVerifier.verify(content, DexProject.getDefaultDir(), CodeValidatorFlags.defaultFlags) == null) {
				throw new Exception("Unknown error");
			}
			File parent = CodeEditor.getFile(editor).getParentFile();
			// Missing parent folders are created so opening the output stream does not fail.
			if (!parent.exists()) {
				parent.mkdirs();
			}
			FileOutputStream outputStream = null;
			try {
				outputStream = new FileOutputStream(CodeEditor.getFile(editor));
				outputStream.write(content.getBytes("UTF-8"));
				outputStream.flush();
			} finally {
				IoUtils.closeQuietly(outputStream);
			}
		} catch (Throwable thrown) {
			// Checked exceptions pass through unwrapped so onError can test for
			// CodeSyntaxException.
			throw sneakyThrow(thrown);
		}
	}

	@Override
	protected final void onPreExecute() {
		showProgress(editor, R.string.string025b);
	}

	@Override
	protected final void onError(Exception error) {
		ErrorLogger.log(error);
		if (error instanceof CodeSyntaxException) {
			CodeSyntaxException syntaxError = (CodeSyntaxException) error;
			// The reported line is 1-based while goToError takes a 0-based line, so line 12 moves
			// to index 11.
			CodeEditor.getEditorView(editor).goToError(syntaxError.line - 1, syntaxError.column);
		}
		editor.showError(R.string.string00b1, error.getMessage(), false);
	}

	@Override
	protected final void onSuccess() {
		editor.showToast(R.string.string02a9);
		if (closeAfterSave) {
			// The editor closes after a save only when requested; otherwise the text is just
			// marked unmodified.
			editor.finish();
		} else {
			CodeEditor.getEditorView(editor).setModified(false);
		}
	}

	@Override
	protected final void onFinish() {
		dismissProgress();
	}

	// Rethrows a checked exception without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
