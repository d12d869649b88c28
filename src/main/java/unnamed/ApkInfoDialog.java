/*
 * Reads an APK's metadata, either from a content URI through AppIconLoader or from a file path
 * through the package manager. It fills an info view with icon, label, package name, version, size
 * and, when an installed package has the same name, that package's data directory and uid. The
 * constructor does all the loading and view setup and keeps the built dialog in a field. The two
 * click handlers then handle installation, uninstall, navigation to the data directory and a
 * seven-entry action menu. apkFile and apkUri record which source was used, and later steps branch
 * on them.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;

import java.io.File;
import java.util.List;

final class ApkInfoDialog implements DialogInterface.OnClickListener,
	DialogInterface.OnDismissListener, View.OnClickListener {
	/**
	 * Set only when the path has no storage URI; the install path in onClick and onDismiss depend
	 * on it being non-null.
	 */
	File apkFile;
	AlertDialog dialog;
	/**
	 * Non-null when StorageAccess maps the path to a URI; metadata then comes from the URI and
	 * apkFile stays null.
	 */
	Uri apkUri;
	final String apkPath;
	String packageName;
	final BrowserPage owner;

	/**
	 * Asks the system to open apkFile as an Android package through ACTION_VIEW. Any exception,
	 * including one from startActivity, is shown through the host's error display rather than
	 * thrown. onClick calls this only when apkFile is set.
	 */
	final void install() {
		try {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
			owner.host.main.startActivity(intent);
		}
		catch (Exception e) {
			owner.host.main.error(e.getMessage());
		}
	}

	ApkInfoDialog(BrowserPage owner, String path) {
		this.owner = owner;
		apkPath = path;
		PackageManager pm = App.instance.getPackageManager();
		apkUri = StorageAccess.getUriForPath(path);
		ApkInfo info;
		// URI case: if AppIconLoader cannot read the package, a message is shown and the
		// constructor returns with dialog still null.
		if (apkUri != null) {
			info = AppIconLoader.loadAppInfo(apkUri);
			if (info == null) {
				owner.host.showMessage(R.string.string01cc);
				return;
			}
			// The size comes from the OpenableColumns.SIZE column reported for the URI.
			info.size = ApkSizeResolver.resolveSize(App.instance, apkUri, OpenableColumns.SIZE);
		} else {
			apkFile = new File(path);
			// Only activity data is requested; a null result means the archive could not be parsed
			// as a package, and the constructor returns after a message.
			PackageInfo pi = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
			if (pi == null) {
				owner.host.showMessage(R.string.string01cc);
				return;
			}
			ApplicationInfo ai = pi.applicationInfo;
			// Pointing publicSourceDir at the archive lets the package manager load icon and label
			// resources from the file itself.
			ai.publicSourceDir = path;
			info = new ApkInfo();
			try {
				// A failed icon load is only logged and construction continues.
				info.icon = pm.getApplicationIcon(ai);
			} catch (Throwable t) {
				ErrorLogger.log(t);
			}

			// read the label through the archive's own resources, falling back to the package manager
			try {
				// A zero labelRes means no label resource, so the throw goes straight to the
				// package manager fallback.
				if (ai.labelRes == 0)
					throw new Exception();
				// The AssetManager is created and given the archive path by reflection, then
				// wrapped in Resources with the current display metrics and configuration, so the
				// label resolves for the device's current configuration.
				AssetManager a = (AssetManager) AssetManager.class.newInstance();
				a.getClass().getMethod("addAssetPath", String.class).invoke(a, path);
				Resources res = owner.host.main.getResources();
				Resources r = new Resources(a, res.getDisplayMetrics(), res.getConfiguration());
				info.label = r.getString(ai.labelRes);
			} catch (Exception e) {
				info.label = pm.getApplicationLabel(ai).toString();
			}
			info.packageName = ai.packageName;
			info.versionName = pi.versionName;
			info.versionCode = pi.versionCode;
			info.size = apkFile.length();
		}

		// Kept in a field and also used for the installed-app lookup below.
		packageName = info.packageName;
		View v = owner.host.main.getLayoutInflater().inflate(R.layout.layout0045, null);
		Drawable d = info.icon;
		// Matched by class name rather than instanceof; adaptive icons are drawn into a 50 dp
		// square bitmap with 7.8 dp rounded corners.
		if (d.getClass().getName().equals("android.graphics.drawable.AdaptiveIconDrawable")) {
			int w = DisplayUtils.dpToPx(50.0f);
			int r = DisplayUtils.dpToPx(7.8f);
			d = new BitmapDrawable(ThumbnailCache2.drawableToRoundedBitmap(d, w, w, r, 8));
		}
		((ImageView) v.findViewById(R.id.id0097)).setImageDrawable(d);
		((TextView) v.findViewById(R.id.abc_select_dialog_material)).setText(info.label == null ? info.packageName : info.label);
		LinkTextUtils.setCopyableText((TextView) v.findViewById(R.id.abc_search_view), packageName);
		((TextView) v.findViewById(R.id.id01aa)).setText(info.versionName);
		((TextView) v.findViewById(R.id.id01ab)).setText(String.valueOf(info.versionCode));
		((TextView) v.findViewById(R.id.id0145)).setText(SizeFormatter.format(info.size));

		// data directory and uid of an installed app with the same package, if any
		String data = null;
    	int uid = 0;
		try {
			// Takes the first installed application with the same package name; any failure is
			// swallowed, leaving data null and uid 0.
			List<ApplicationInfo> apps = pm.getInstalledApplications(0);
			for (ApplicationInfo app : apps)
				if (app.packageName.equals(packageName)) {
					data = app.dataDir;
					uid = app.uid;
					break;
				}
		}
		catch (Throwable t) { }

		// With a data directory, its row becomes clickable and leads to onClick; otherwise both
		// related rows are hidden.
		if (data != null) {
			View dataView = v.findViewById(R.id.id0058);
			((TextView) dataView).setText(data);
			FileListConfig.applyThemeBackground(dataView);
			dataView.setOnClickListener(this);
			((TextView) v.findViewById(R.id.id01a0)).setText(String.valueOf(uid));
		} else {
			v.findViewById(R.id.id0173).setVisibility(View.GONE);
			v.findViewById(R.id.id0175).setVisibility(View.GONE);
		}
		// The positive button has no dialog listener and later gets a view listener, so its click
		// reaches onClick(View) instead of closing the dialog; the negative button goes to
		// onClick(DialogInterface, int).
		AlertDialog.Builder b = owner.host.newBuilder().setView(v).setPositiveButton(R.string.string0136, null).setNegativeButton(R.string.string0333, this);
		// The neutral button is added only when the owner is a FileBrowserPage.
		if (owner instanceof FileBrowserPage)
			b.setNeutralButton(R.string.string010a, this);
		dialog = b.create();
		View p = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(this);
		p.setOnClickListener(this);
		// The dismiss listener is attached only when the APK came from a URI.
		if (apkUri != null)
			dialog.setOnDismissListener(this);
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// The id is not checked, so every dialog button registered with this listener uninstalls
		// by apkPath.
		ApkUninstallController.uninstall(owner, apkPath);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == android.R.id.button1) {
			// verify is the inverse of apk_installation_verify, which defaults to true. With no
			// local file, or with the preference on, the button is disabled and ApkSignatureTask
			// runs with that flag. Only a local file with the preference off installs directly.
			boolean verify = !App.preferences.getBoolean("apk_installation_verify", true);
			if (apkFile == null || !verify) {
				v.setEnabled(false);
				new ApkSignatureTask(this, verify, v).execute();
			} else {
				// apkUri is null whenever apkFile is set, so this branch closes the dialog before
				// installing.
				if (apkUri == null)
					dialog.dismiss();
				install();
			}
			return;
		}
		// The data-directory row closes the dialog and navigates the owner page to the path shown
		// in its text.
		if (v.getId() == R.id.id0058) {
			dialog.dismiss();
			owner.navigateTo(((TextView) v).getText().toString(), true);
			return;
		}

    	// Any other view opens an action menu; this boolean resource picks a two-column grid or a
    	// single column, and both orders add the same seven entries.
    	boolean twoColumns = v.getContext().getResources().getBoolean(R.bool.abc_action_bar_icon_vertical_padding_material);
		ContextMenuBuilder cb = new ContextMenuBuilder(owner.host.main, v);

		if (twoColumns) {
			cb.addItem(R.string.string0030, R.string.string0030, null);
			cb.addItem(R.string.string033a, R.string.string033a, null);
			cb.addItem(R.string.string002e, R.string.string002e, null);
			cb.addItem(R.string.string024e, R.string.string024e, null);
			cb.addItem(R.string.string0027, R.string.string0027, null);
			cb.addItem(R.string.string024d, R.string.string024d, null);
			cb.addItem(R.string.string0143, R.string.string0143, null);
		} else {
			cb.addItem(R.string.string0030, R.string.string0030, null);
			cb.addItem(R.string.string002e, R.string.string002e, null);
			cb.addItem(R.string.string0027, R.string.string0027, null);
			cb.addItem(R.string.string024e, R.string.string024e, null);
			cb.addItem(R.string.string024d, R.string.string024d, null);
			cb.addItem(R.string.string033a, R.string.string033a, null);
			cb.addItem(R.string.string0143, R.string.string0143, null);
		}
		// Item views send their clicks to cb, which holds this FileActionListener.
		cb.listener = new FileActionListener(this);
		if (twoColumns) {
			View dialogView = cb.activity.inflate(R.layout.layout00ab);
			LinearLayout root = dialogView.findViewById(R.id.id00b0);

			// two items per row
			for (int i = 0; i < cb.items.size(); ) {
				ContextMenuItem item1 = cb.items.get(i);
				// The pre-increment moves i past item1; item2 is taken, and i advanced again, only
				// while that index is still in range.
				ContextMenuItem item2 = ++i != cb.items.size() ? cb.items.get(i++) : null;

				View i1View = cb.inflater.inflate(R.layout.layout00ac, root, false);
				View i1Linear = i1View.findViewById(R.id.id00c5);
				View i2Linear = i1View.findViewById(R.id.id00c6);

				TextView titleView1 = i1Linear.findViewById(R.id.id0197);
				ImageView iconView1 = i1Linear.findViewById(R.id.id0097);
				titleView1.setText(item1.title);
				if (item1.icon == null)
					iconView1.setVisibility(View.GONE);
				else iconView1.setImageDrawable(item1.icon);
				// Items whose actionId is -1 are disabled and untagged, with their icon at 30%
				// alpha; the others carry the item as their tag.
				if (item1.actionId != -1) {
					i1Linear.setTag(item1);
					i1Linear.setOnClickListener(cb);
				} else {
					i1Linear.setEnabled(false);
					iconView1.setAlpha(0.3f);
				}

				if (item2 != null) {
					TextView titleView2 = i2Linear.findViewById(R.id.id0197);
					ImageView iconView2 = i2Linear.findViewById(R.id.id0097);
					titleView2.setText(item2.title);
					if (item2.icon == null)
						iconView2.setVisibility(View.GONE);
					else iconView2.setImageDrawable(item2.icon);
					if (item2.actionId != -1) {
						i2Linear.setTag(item2);
						i2Linear.setOnClickListener(cb);
					} else {
						i2Linear.setEnabled(false);
						iconView2.setAlpha(0.3f);
					}
				} else i2Linear.setVisibility(View.GONE);

				root.addView(i1View);
			}
			cb.menu = new AlertDialog.Builder(cb.activity).setView(dialogView).show();
			return;
		}

		View dialogView = cb.activity.inflate(R.layout.layout00ab);
		LinearLayout root = dialogView.findViewById(R.id.id00b0);
		// The single column stretches the root to full width before rows are added.
		ViewGroup.LayoutParams lp = root.getLayoutParams();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		root.setLayoutParams(lp);

		for (int i = 0; i < cb.items.size(); i++) {
			ContextMenuItem item = cb.items.get(i);
			View itemView = cb.inflater.inflate(R.layout.layout00ad, root, false);
			TextView title = itemView.findViewById(R.id.id0197);
			ImageView icon = itemView.findViewById(R.id.id0097);
			title.setText(item.title);
			if (item.icon == null)
				icon.setVisibility(View.GONE);
			else icon.setImageDrawable(item.icon);
			if (item.actionId != -1) {
				itemView.setTag(item);
				itemView.setOnClickListener(cb);
			} else {
				itemView.setEnabled(false);
				icon.setAlpha(0.3f);
			}
			root.addView(itemView);
		}
		cb.menu = new AlertDialog.Builder(cb.activity).setView(dialogView).show();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Deletes the local APK file when one was recorded.
		if (apkFile != null)
			apkFile.delete();
	}
}
