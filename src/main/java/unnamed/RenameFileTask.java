/*
 * Input dialog that renames a dictionary file to the entered name plus TranslationFiles.extension,
 * in the same folder. After a rename it calls TranslationFiles.flushPayload and refreshes the
 * manager's list.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.apk.DictionaryManager;
import bin.mt.plus.BaseActivity;

import java.io.File;

public final class RenameFileTask extends InputDialogBase
{
	final DictionaryManager manager;
	final String originalName;
	final File file;

	RenameFileTask(DictionaryManager manager, BaseActivity activity, String originalName, File file) {
		super(activity);
		this.manager = manager;
		this.originalName = originalName;
		this.file = file;
	}

	@Override
	public final void onConfirm()
	{
		String newName = this.getInputText();
		// Empty input, or the old name ignoring case, just closes the dialog, so a change in
		// letter case alone is never applied.
		if (newName.length() != 0 && !newName.equalsIgnoreCase(this.originalName))
		{
			String newFileName = newName + TranslationFiles.extension;
			File dst = new File(this.file.getParentFile(), newFileName);
			// If the target already exists, a toast is shown and the dialog stays open for another
			// name.
			if (dst.exists())
				this.manager.showToast(R.string.string009b);
			else
			{
				this.file.renameTo(dst);
				TranslationFiles.flushPayload();
				DictionaryManager.adapterOf(this.manager).notifyDataSetChanged();
				this.dialog.dismiss();
			}
		}
		else
			this.dialog.dismiss();
	}
}
