/*
 * Checks whether an APK can be installed over the app already installed under its package name, by
 * comparing signature digests in the background. doInBackground copies the APK from its URI to a
 * temp file when there is no local file yet. It then hashes the installed package's signatures and
 * the archive's signatures. onSuccess installs, reports an unreadable archive, or offers to
 * uninstall the existing app when the digests differ.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.View;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;

import java.security.MessageDigest;

final class ApkSignatureTask extends BackgroundTask2
{
	/**
	 * Both stay null until computed; after a run, apkSignature null means the archive's signatures
	 * could not be read.
	 */
	String installedSignature = null, apkSignature = null;
	final ApkInfoDialog installer;
	final boolean checkOnly;
	final View progressView;
	PackageManager packageManager = App.instance.getPackageManager();
	
	ApkSignatureTask(ApkInfoDialog installer, boolean checkOnly, View progressView)
	{
		this.installer = installer;
		this.checkOnly = checkOnly;
		this.progressView = progressView;
	}
	
	@Override
	protected final void doInBackground()
	{
		if (installer.apkFile == null)
		{
			installer.apkFile = FileListConfig.createTempFileWithSuffix("apk");
			FileDeleter.save(installer.apkFile, StorageAccess.open(installer.apkUri));
			// In check-only mode the copy is the whole job, and onSuccess then goes straight to
			// install.
			if (checkOnly) return;
		}
		
		// Any failure, such as the package not being installed, leaves installedSignature null,
		// which onSuccess treats as no conflict.
		try
		{
			PackageInfo packageInfo = packageManager.getPackageInfo(installer.packageName, PackageManager.GET_SIGNATURES);
			if (packageInfo != null && packageInfo.signatures != null)
			{
				MessageDigest sha1 = HashUtils.sha1Digest();
				// Every signature's bytes are fed in order into one digest, so a package with
				// several signers yields a single hex string.
				for (Signature s : packageInfo.signatures) sha1.update(s.toByteArray());
				installedSignature = HashUtils.toHex(sha1.digest());
			}
		} catch (Throwable e) {}

		PackageInfo packageInfo = packageManager.getPackageArchiveInfo(installer.apkFile.getPath(), PackageManager.GET_SIGNATURES);
		if (packageInfo != null && packageInfo.signatures != null)
		{
			// With nothing installed to compare against, the archive is not hashed; the empty
			// string only marks it as readable.
			if (installedSignature == null) apkSignature = "";
			else
			{
				MessageDigest sha1 = HashUtils.sha1Digest();
				for (Signature s : packageInfo.signatures) sha1.update(s.toByteArray());
				apkSignature = HashUtils.toHex(sha1.digest());
			}
		}
	}
	
	@Override
	protected final void onPreExecute()
	{
		showProgress(installer.owner.host.activity);
		// The dialog appears only if the task is still running 300 ms later; onFinish removes this
		// callback, so quick checks never show it.
		handler.postDelayed(postRunnable, 300);
	}
	
	private Runnable postRunnable = new Runnable() 
	{
		@Override
		public void run()
		{
			if (progressDialog != null) progressDialog.show();
		}
	};

	@Override
	protected final void onError(Exception e)
	{
		installer.owner.host.showError(e);
	}
	
	@Override
	protected final void onSuccess()
	{
		if (checkOnly)
		{
			installer.install();
			return;
		}
		
		if (apkSignature == null)
		{
			installer.owner.host.showMessage(R.string.string002a);
			return;
		}
		
		if (installedSignature == null || apkSignature.equals(installedSignature)) installer.install();
		else installer.owner.host.newDialog().setTitle(R.string.string0335).setMessage(R.string.string002b)
		.setPositiveButton(R.string.string01ca, new UninstallClickListener(this))
		.setNegativeButton(R.string.string0052, null).show();
	}
	
	@Override
	protected final void onFinish()
	{
		handler.removeCallbacks(postRunnable);
		dismissProgress();
		// The view is re-enabled only while the installer dialog is still on screen.
		if (installer.dialog.isShowing()) progressView.setEnabled(true);
	}
}
