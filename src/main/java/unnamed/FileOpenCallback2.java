/*
 * Opens a chosen file in a given activity class: builds a VIEW intent for the file's Uri from the
 * host's Main activity and starts it there.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import bin.mt.plus.Main;

import java.io.File;

final class FileOpenCallback2 implements FileCallback
{

	private final Class activityClass;
	private final SelectableFileList owner;

	FileOpenCallback2(SelectableFileList owner, Class activityClass)
	{
		this.owner = owner;
		this.activityClass = activityClass;
	}

	@Override
	public final void onFileSelected(File file)
	{
		SelectableFileList page = this.owner;
		Class cls = this.activityClass;
		Main activity = page.host.main;
		Intent sendIntent = new Intent(activity, cls);
		sendIntent.addFlags(268435456);
		sendIntent.setAction("android.intent.action.VIEW");
		// Uri.fromFile gives a file-scheme Uri for the extracted path.
		sendIntent.setData(Uri.fromFile(file));
		activity.startActivity(sendIntent);
	}
}
