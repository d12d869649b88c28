/*
 * Saves the hex editor's buffer to its file URI in the background behind a progress dialog. On
 * success it either closes the editor or marks the buffer as saved. writeResult is a callback that
 * writes a byte range to a stream handed over as dynamic values.
 */
package unnamed;

import bin.MtVip;
import bin.emh.mt.pro.R;
import bin.mt.hex.HexEditor;

import java.io.OutputStream;
import java.util.Arrays;

public final class HexSaveTask extends BackgroundTask2 implements Callback3
{
	private HexEditor hexEditor;
	private boolean finishAfter;
	private boolean recognized;
	
	public HexSaveTask(HexEditor editor, boolean finish, String msg)
	{
		hexEditor = editor;
		finishAfter = finish;
		// recognized becomes true when msg equals one of the configured root paths, ignoring case;
		// a null msg leaves it false.
		if (msg != null) for (String rootPath : FileListConfig.rootPaths)
		{
			if (rootPath.equalsIgnoreCase(msg))
			{
				recognized = true;
				break;
			}
		}
	}

	@Override
	public final void doInBackground()
	{
		try {
			// Only the first size bytes of the backing array form the content.
			MtVip.hexEditorSaveFile(hexEditor.hexView.buffer.bytes, hexEditor.fileUri, hexEditor.hexView.buffer.size);
		} catch (java.io.IOException e) {
			// Passed on unchecked, so the task reports it through onError.
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public final void onPreExecute()
	{
		showProgress(hexEditor, R.string.string025b);
	}

	@Override
	public final void onError(Exception e)
	{
		ErrorLogger.log(e);
		hexEditor.showError(e, false);
	}

	@Override
	public final void writeResult(Consumer<DynamicValue> p1)
	{
		try
		{
			// The three values must be supplied in this order: the byte count, the byte array,
			// then the output stream.
			int size = p1.get().getInteger();
			byte[] buf = (byte[])p1.get().value;
			OutputStream out = (OutputStream)p1.get().value;
			out.write(buf, 0, size);
			out.flush();
		}
		catch (Throwable e)
		{
			// sneakyThrow rethrows the original exception itself, checked or not, without wrapping
			// it.
			throw sneakyThrow(e);
		}
	}
	
	@Override
	public final void onSuccess()
	{
		hexEditor.showToast(R.string.string02a9);
		if (finishAfter) hexEditor.finish();
		else
		{
			// Recording the current version as notified marks the editor as in step with the saved
			// file.
			hexEditor.hexView.lastNotifiedVersion = hexEditor.hexView.dataVersion;
			// The buffer's flags are cleared, while every flag in the undo and redo records is
			// set, in place, before the view redraws and listeners are notified.
			Arrays.fill(hexEditor.hexView.buffer.flags, false);
			for (EditRecord r : hexEditor.hexView.buffer.undoHistory.entries)
			{Arrays.fill(r.newFlags, true); Arrays.fill(r.oldFlags, true);}
			for (EditRecord r : hexEditor.hexView.buffer.redoHistory.entries)
			{Arrays.fill(r.newFlags, true); Arrays.fill(r.oldFlags, true);}
			hexEditor.hexView.invalidate();
			hexEditor.hexView.notifyDataChanged();
		}
	}

	@Override
	public final void onFinish()
	{
		dismissProgress();
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
