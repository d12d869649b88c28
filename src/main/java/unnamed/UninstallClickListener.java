/*
 * Uninstall button of the signature-conflict dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import bin.mt.plus.Main;

final class UninstallClickListener implements DialogInterface.OnClickListener
{
	private final ApkSignatureTask task;
	
	UninstallClickListener(ApkSignatureTask task)
	{
		this.task = task;
	}
	
	@Override
	public final void onClick(DialogInterface p1, int p2)
	{
		// A package: URI with ACTION_DELETE opens the system uninstall screen for the package.
		Uri uri = Uri.fromParts("package", task.installer.packageName, null);
		Intent intent = new Intent(Intent.ACTION_DELETE, uri);
		task.installer.owner.host.activity.startActivity(intent);
		// A check for this task is kept under the package name's hash code, so it can be found
		// again by that key.
		Main.pendingRunnables.put(task.installer.packageName.hashCode(), new PackageCheckRunnable(task));
	}
}
