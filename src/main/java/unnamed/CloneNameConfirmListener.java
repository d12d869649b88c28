/*
 * Handles the clone dialog's confirm button. It settles the new package name, rejects unusable
 * names, and then either starts the clone at once or first runs the key dialog for an encrypted
 * key. The fields hold the dialog's views and the values captured when the dialog was built.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.File;

final class CloneNameConfirmListener implements DialogInterface.OnClickListener {
	private final CloneDialog dialog;
	private final EditText nameEdit;
	private final String newName;
	private final String mask;
	private final Spinner spinner;
	private final SelectableFileList host;
	private final File file;
	private final CheckBox checkBox;

	CloneNameConfirmListener(final CloneDialog dialog, final EditText nameEdit,
	    final String newName, final String mask, final Spinner spinner,
	    final SelectableFileList host, final File file, final CheckBox checkBox) {
		this.dialog = dialog;
		this.nameEdit = nameEdit;
		this.newName = newName;
		this.mask = mask;
		this.spinner = spinner;
		this.host = host;
		this.file = file;
		this.checkBox = checkBox;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int id) {
		final CloneDialog cloneDialog = this.dialog;
		final EditText nameEditLocal = nameEdit;
		String newNameLocal = newName;
		final String maskLocal = mask;
		final Spinner spinnerLocal = spinner;
		final SelectableFileList hostLocal = host;
		final File fileLocal = file;
		final CheckBox checkBoxLocal = checkBox;

		// Only a licensed user's typed text is used, trimmed; otherwise the proposed name stands.
		// An empty name, or one equal to mask, ends the click with no clone.
		if (LicenseManager.isActive()) {
			newNameLocal = nameEditLocal.getText().toString().trim();
		}

		if (newNameLocal.length() == 0 || newNameLocal.equals(mask)) {
			return;
		}

		final SignatureKey key = SignatureKeys.getSelected(spinnerLocal);

		// For an encrypted key, SignRunnable carries the same arguments to continue after
		// showKeyDialog, receiving the checkbox itself rather than its state.
		if (key.isEncrypted()) {
			SignatureKeys.showKeyDialog(key, hostLocal.host.activity,
			    new SignRunnable(cloneDialog, fileLocal, hostLocal, key,
			        maskLocal, newNameLocal, checkBoxLocal));
		} else {
			cloneDialog.startClone(fileLocal, hostLocal, key, maskLocal,
			    newNameLocal, checkBoxLocal.isChecked());
		}
	}
}
