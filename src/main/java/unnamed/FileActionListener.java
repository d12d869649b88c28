/*
 * Runs the APK action picked from the info dialog's menu. The chosen item's string resource id
 * selects which helper gets the APK file at apkPath.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import bin.emh.mt.pro.R;
import bin.mt.apk.AXmlTranslationMode;

import java.io.File;

final class FileActionListener implements ContextMenuHost
{
	private final ApkInfoDialog owner;
	
	FileActionListener(ApkInfoDialog apkDialog)
	{
		owner = apkDialog;
	}
	
	@Override
	public final void onItemSelected(int actionId)
	{
		// The dialog closes before the action runs, including for ids that match no case.
		owner.dialog.dismiss();
		switch (actionId)
		{
			case R.string.string0027:
			Extractor.extractForPackage(new File(owner.apkPath), owner.packageName, owner.owner);
			break;
			
			case R.string.string002e:
			ApkInspector.inspect(new File(owner.apkPath), owner.owner);
			break;
			
			case R.string.string0030:
			Extractor.extract(new File(owner.apkPath), owner.owner);
			break;

			case R.string.string0143:
			Extractor.extractAndOpen(new File(owner.apkPath), owner.owner);
			break;

			case R.string.string024d:
			Extractor.extractToFolder(new File(owner.apkPath), owner.owner);
			break;

			case R.string.string024e:
			Extractor.extractAndShare(new File(owner.apkPath), owner.owner);
			break;

			case R.string.string033a:
			// This action opens AXmlTranslationMode as a view of the APK, passed as a file URI.
			Intent mt = new Intent(owner.owner.host.activity, AXmlTranslationMode.class);
			mt.setAction(Intent.ACTION_VIEW);
			mt.setData(Uri.fromFile(new File(owner.apkPath)));
			owner.owner.host.activity.startActivity(mt);
			break;
		}
	}
	
}
