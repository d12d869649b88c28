/*
 * Keeps the static list of signing keys behind the key spinner. populateSpinner must run first,
 * because it rebuilds keyFiles from the key directory and binds the spinner to that list. After
 * that, getSelected maps the spinner position back into the same list and saves the choice under
 * the signature_key setting.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;
import bin.mt.plus.BaseActivity;

import java.io.File;
import java.util.ArrayList;

public final class SignatureKeys {
	public static final ArrayList<SignatureKey> keyFiles = new ArrayList<>(5);

	public static SignatureKey getSelected(Spinner spinner) {
		SignatureKey key = keyFiles.get(spinner.getSelectedItemPosition());
		App.settings.edit().putString("signature_key", key.name).apply();
		return key;
	}

	public static File getKeyDir() {
		return new File(FileListConfig.externalDir + "/MT2/keys");
	}

	public static void populateSpinner(Spinner spinner) {
		// Runs at most twice. If the new key directory is missing but the old one renames into
		// place, the second pass scans it. Otherwise the directory is created and left empty.
		simpleLoop:
		for (;;) {
			keyFiles.clear();
			// The built-in test key is always first, so index 0 is the fallback selection.
			keyFiles.add(TestKey.getInstance());
			File keyDir = getKeyDir();
			if (keyDir.exists()) {
				for (File keyFile : keyDir.listFiles(KeyFileFilter.INSTANCE)) {
					String baseName = keyFile.getName();
					// Every accepted extension has four characters, so this strips it: release.pk8
					// becomes release. That pk8 is then kept only if release.x509.pem exists.
					baseName = baseName.substring(0, baseName.length() - 4);
					String ext = keyFile.getName().toLowerCase();
					if (ext.toLowerCase().endsWith(".pk8")) {
						File file = new File(keyDir, baseName + ".x509.pem");
						if (file.exists())
							keyFiles.add(new PemKeyFile(baseName, file, keyFile));
					} else
						if (ext.endsWith("aes")) {
							keyFiles.add(new AesKeyFile(baseName + '*', keyFile));
						} else {
						keyFiles.add(new KeyFile(baseName, keyFile));
					}
				}
				break simpleLoop;
			} else {
				File oldKeyDir = new File(FileListConfig.externalDir + "/MT/keys");
				if (!(oldKeyDir.exists() && oldKeyDir.renameTo(keyDir))) {
					keyDir.mkdirs();
					break simpleLoop;
				}
			}
		}

		spinner.setAdapter(new ArrayAdapter<>(spinner.getContext(), R.layout.layout00bc, keyFiles));
		String lastKey = App.settings.getString("signature_key", "");
		int selectId = 0;
		// A saved name that matches no current key leaves the selection at 0.
		if (lastKey.length() > 0) {
			for (int c = 0; c < keyFiles.size(); ++c) {
				if (keyFiles.get(c).name.equals(lastKey)) {
					selectId = c;
					break;
				}
			}
		}
		spinner.setSelection(selectId);
	}

	public static void showKeyDialog(SignatureKey key, BaseActivity activity,
			Runnable onDone) {
		final InputDialogBase dlg = new KeyInputDialog(activity, key, activity, onDone);
		String alias = key.getAlias();
		dlg.inputView.setText(alias);
		InputDialogBase shown = dlg.selectAllText();
		Handler handler = new SoftInputHandler(shown);
		shown.dialog.show();
		// Set after show so the positive button's click goes to the dialog object itself instead
		// of AlertDialog's default auto-dismiss.
		shown.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(shown);
		handler.sendEmptyMessageDelayed(0, 200);
	}

	static final boolean isKeyFileName(String fileName) {
		fileName = fileName.toLowerCase();
		return fileName.endsWith(".pk8") || fileName.endsWith(".aes") || fileName.endsWith(".key");
	}
}
