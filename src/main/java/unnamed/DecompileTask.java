/*
 * Turns the editor's text into dex bytes in the background and then into text shown in a viewer.
 * doInBackground verifies the text into a fresh DexPool, writes the pool into memory, passes the
 * bytes with a stored engine setting to MtVip and keeps the outcome in result. onSuccess branches
 * on result.code, while onError logs the failure and moves the cursor to a syntax error's
 * position.
 */
package unnamed;

import bin.MtVip;
import bin.emh.mt.pro.R;
import bin.mt.dex.CodeEditor;
import bin.mt.edit.TextViewer;
import bin.mt.plus.App;

import org.antlr.runtime.RecognitionException;
import org.jf.dexlib2.writer.io.MemoryDataStore;
import org.jf.dexlib2.writer.pool.DexPool;

public final class DecompileTask extends BackgroundTask2
{
	
	final CodeEditor editor;
	/**
	 * Assigned only in doInBackground and read by onSuccess; null until the background step
	 * completes.
	 */
	Token 			result;
	
	public DecompileTask(CodeEditor editor)
	{
		this.editor = editor;
	}
	
	@Override
	public final void doInBackground()
	{
		try
		{
			final String code = CodeEditor.getEditView(editor).text.toString();
			final DexPool dexWriter = DexProject.newDexWriter();
			// A null verify result counts as failure and is raised as an exception.
			if (CodeVerifier.verify(code, dexWriter, CodeValidatorFlags.DEFAULT) == null)
			{
				throw new Exception("Unknown error");
			}
			final MemoryDataStore buffer = new MemoryDataStore();
			dexWriter.writeTo(buffer);
			// The buffer's backing array can be longer than what was written, so exactly
			// buffer.getSize() bytes are copied.
			final byte[] dex = new byte[buffer.getSize()];
			System.arraycopy(buffer.getBuffer(), 0, dex, 0, dex.length);
			// The engine setting falls back to null when the preference has not been stored.
			final String decompiled = MtVip.decompileVip(dex, App.settings.getString("dex_decompile_engine", null));
			result = new Token(decompiled);
		}
		catch (Throwable e)
		{
			// Rethrows the caught throwable unchanged, checked ones included, since doInBackground
			// declares none.
			throw sneakyThrow(e);
		}
	}
	
	@Override
	public final void onPreExecute()
	{
		showProgress(editor);
	}
	
	@Override
	public final void onError(Exception e)
	{
		ErrorLogger.log(e);
		if (e instanceof RecognitionException)
		{
			final RecognitionException syntaxError = (RecognitionException)e;
			// The error line is one-based and moveToLineOffset is given a zero-based line, hence the minus
			// one.
			CodeEditor.getEditView(editor).moveToLineOffset(syntaxError.line - 1, syntaxError.charPositionInLine);
		}
		editor.showError(e, false);
	}
	
	@Override
	public final void onSuccess()
	{
		// Code 0 opens the text; codes 1 to 5 each show the same title with a message of their
		// own, and any other code does nothing.
		switch (result.code)
		{
		case 0:
			// The viewer title is the file name plus a suffix built from character codes.
			TextViewer.open(editor, result, CodeEditor.getFileName(editor) + (char)46 + (char)106 + (char)97 + (char)118 + (char)97);
			break;
		case 1:
			editor.showMessage(R.string.string00ae, R.string.string01ff);
			break;
		case 2:
			editor.showMessage(R.string.string00ae, R.string.string0200);
			break;
		case 3:
			editor.showMessage(R.string.string00ae, R.string.string008b);
			break;
		case 4:
			editor.showMessage(R.string.string00ae, R.string.string008c);
			break;
		case 5:
			editor.showMessage(R.string.string00ae, R.string.string00c2);
			break;
		}
	}
	
	@Override
	public final void onFinish()
	{
		dismissProgress();
	}
	
	// Rethrows any throwable, checked ones included, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T)thrown;
	}
	
}
