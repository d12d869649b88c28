/*
 * Handles the option list for one dictionary file. Position 0 opens a RenameFileTask dialog
 * prefilled with the current name. Any other position shows a delete confirmation whose positive
 * button runs DeleteFileClickListener on the file.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import bin.emh.mt.pro.R;
import bin.mt.apk.DictionaryManager;

import java.io.File;

public final class FileOptionsClickListener implements DialogInterface.OnClickListener
{
	private final DictionaryManager manager;
	private final String name;
	private final File file;

	public FileOptionsClickListener(DictionaryManager manager, String name, File file)
	{
		this.manager = manager;
		this.name = name;
		this.file = file;
	}

	@Override
	public final void onClick(DialogInterface p1, int p2)
	{
		DictionaryManager manager = this.manager;
		String name = this.name;
		File file = this.file;
		// Only position 0 is checked, so every other position, not just 1, leads to the delete
		// prompt.
		if (p2 == 0)
			new RenameFileTask(manager, manager, name, file)
				.setTitle(R.string.string019a)
				.setText(name)
				.prepare()
				.show(true);
		else
			new AlertDialog.Builder(manager)
				.setTitle(R.string.string0184)
				.setMessage(manager.getString(R.string.string023e, name))
				.setPositiveButton(R.string.string01ca, new DeleteFileClickListener(manager, file))
				.setNegativeButton(R.string.string0052, null)
				.show();
	}
}
