/*
 * Background task that splits an oat file into standalone .dex files written beside it.
 * doInBackground parses the file, copies each dex section out, and records each new name in the
 * list's pendingSelectionPaths. onPreExecute and onFinish wrap the run with a progress display,
 * and onFinish then calls the list's onNavigate.
 */
package unnamed;

import java.io.File;
import java.io.OutputStream;

import org.jf.dexlib2.dexbacked.BaseDexBuffer;
import org.jf.dexlib2.dexbacked.OatFile;

final class DexExtractTask extends BackgroundTask2 {
	final File source;
	final SelectableFileList context;

	DexExtractTask(SelectableFileList context, File source) {
		this.context = context;
		this.source = source;
	}

	@Override
	public final void doInBackground() {
		try {
			final OatFile dex = DexReader.readDex(source);
			final String baseName = FileDeleter.stripExtension(source.getName());
			int dexNumber = 0;
			for (final DexSection section : new DexSectionList(dex)) {
				// Offset 0x20 of a dex header holds the dex file size, so each section is copied
				// for exactly that many bytes. A size that runs past the buffer aborts the whole
				// extraction, and sections already written stay on disk.
				int dexFileSize = new BaseDexBuffer(section.data, section.offset).readInt(0x20);
				if (section.offset + dexFileSize > section.data.length)
					throw new Exception("bad dex file");
				++dexNumber;
				final File dexFile;
				// Names run base.dex, base2.dex, base3.dex, so the first section gets no number.
				if (dexNumber == 1)
					dexFile = new File(source.getParent(), baseName + ".dex");
				else
					dexFile = new File(source.getParent(), baseName + dexNumber + ".dex");
				OutputStream out = null;
				try {
					out = FileUtils3.openOutputStream(dexFile);
					out.write(section.data, section.offset, dexFileSize);
					out.flush();
					context.pendingSelectionPaths.add(dexFile.getName());
				} finally {
					IoUtils.closeQuietly(out);
				}
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	@Override
	public final void onPreExecute() {
		showProgress(context.host.activity);
	}

	@Override
	public final void onError(Exception e) {
		context.host.showError(e);
	}

	@Override
	public final void onSuccess() {}

	@Override
	public final void onFinish() {
		dismissProgress();
		context.onNavigate(true, null, false);
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
