/*
 * Confirm handler for deleting a dictionary file. It deletes the file, calls
 * TranslationFiles.flushPayload, and then refreshes the manager's list adapter so the list is
 * redrawn.
 */
package unnamed;

import android.content.DialogInterface;

import bin.mt.apk.DictionaryManager;

import java.io.File;

final class DeleteFileClickListener implements DialogInterface.OnClickListener
{
	private final DictionaryManager manager;
	private final File file;

	DeleteFileClickListener(DictionaryManager manager, File file)
	{
		this.manager = manager;
		this.file = file;
	}

	@Override
	public final void onClick(DialogInterface p1, int p2)
	{
		DictionaryManager manager = this.manager;
		this.file.delete();
		TranslationFiles.flushPayload();
		manager.adapter.notifyDataSetChanged();
	}
}
