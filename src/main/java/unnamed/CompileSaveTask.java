/*
 * Background task that checks the code editor's text and writes it to the editor's file as UTF-8.
 * onPreExecute shows a progress dialog. doInBackground then verifies the text before it writes
 * anything. A syntax error is reported through onError, which moves the cursor to the failing
 * position. On success the task either closes the editor or keeps it open, depending on
 * closeAfterSave.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.dex.CodeEditor;

import java.io.File;
import java.io.FileOutputStream;

import org.antlr.runtime.RecognitionException;

public final class CompileSaveTask extends BackgroundTask2 {
	final CodeEditor editor;
	final boolean closeAfterSave;

	public CompileSaveTask(CodeEditor editor, boolean closeAfterSave) {
		this.editor = editor;
		this.closeAfterSave = closeAfterSave;
	}

	@Override
	public final void doInBackground() {
		try {
			String content = CodeEditor.getEditView(editor).text.toString();
			// Verification comes before the write, so a null result or a thrown exception leaves
			// the existing file untouched.
			if (CodeVerifier.verify(content, DexProject.newDexWriter(), CodeValidatorFlags.DEFAULT) == null) {
				throw new Exception("Unknown error");
			}
			File parent = CodeEditor.getFile(editor).getParentFile();
			// Missing parent folders are created so that the FileOutputStream below can open the
			// file.
			if (!parent.exists()) {
				parent.mkdirs();
			}
			FileOutputStream outputStream = null;
			try {
				// FileOutputStream truncates any existing file, so the saved text fully replaces
				// the old content.
				outputStream = new FileOutputStream(CodeEditor.getFile(editor));
				outputStream.write(content.getBytes("UTF-8"));
				outputStream.flush();
			} finally {
				IoUtils.closeQuietly(outputStream);
			}
		} catch (Throwable thrown) {
			// Checked exceptions pass through unwrapped so onError can test for
			// RecognitionException.
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public final void onPreExecute() {
		showProgress(editor, R.string.string025b);
	}

	@Override
	public final void onError(Exception error) {
		ErrorLogger.log(error);
		if (error instanceof RecognitionException) {
			RecognitionException syntaxError = (RecognitionException) error;
			// The reported line is 1-based while moveToLineOffset takes a 0-based line, so line 12 moves
			// to index 11.
			CodeEditor.getEditView(editor).moveToLineOffset(syntaxError.line - 1, syntaxError.charPositionInLine);
		}
		editor.showError(R.string.string00b1, error.getMessage(), false);
	}

	@Override
	public final void onSuccess() {
		editor.showToast(R.string.string02a9);
		// When closeAfterSave is true the editor finishes. Otherwise it stays open and the edit
		// view's saved flag is set to false.
		if (closeAfterSave) {
			editor.finish();
		} else {
			CodeEditor.getEditView(editor).setSaved(false);
		}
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
