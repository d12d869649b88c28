/*
 * Alias prompt for a key. Confirm always stores the typed alias. For non-empty input it then
 * prepares the key and runs onDone before closing.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.plus.BaseActivity;

final class KeyInputDialog extends InputDialogBase {
	final SignatureKey key;
	final BaseActivity activity;
	final Runnable onDone;

	KeyInputDialog(BaseActivity context, SignatureKey key, BaseActivity activity, Runnable onDone) {
		super(context);
		this.key = key;
		this.activity = activity;
		this.onDone = onDone;
	}

	@Override
	protected final void onConfirm() {
		key.setAlias(getInputText());
		if (getInputText().length() > 0) {
			try {
				key.prepare();
			} catch (Throwable e) {
				// On failure the dialog stays open with the text selected, so the alias can be
				// retyped.
				activity.showMessage(R.string.string0133);
				selectAllText();
				return;
			}
			onDone.run();
		}
		dialog.dismiss();
	}
}
