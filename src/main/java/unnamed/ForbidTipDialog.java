/*
 * Builds a tip dialog unless the tip was turned off. Its state is kept in App.settings under
 * "forbid_tip_" plus a name: a boolean that suppresses the tip once true, and a byte counter under
 * that key plus "_count".
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;
import bin.mt.plus.BaseActivity;

public final class ForbidTipDialog implements DialogInterface.OnClickListener {
	private final String key;
	private String pendingChoice = null;

	private ForbidTipDialog(BaseActivity owner, String key, String message, boolean skipCount) {
		this.key = key;
		boolean showNeutral = skipCount;

		// the "don't show again" button is offered only once the tip was shown a few times
		if (!showNeutral) {
			byte count = App.settings.getByte(key + "_count");
			if (count <= 3)
				App.settings.edit().putByte(key + "_count", ++count).apply();
			else showNeutral = true;
		}

		AlertDialog.Builder b = new AlertDialog.Builder(owner)
			.setTitle(R.string.string020a).setMessage(message).setPositiveButton(R.string.string0063, null);
		if (showNeutral)
			b.setNeutralButton(R.string.string020b, this);
		b.create();
	}

	public static void showById(BaseActivity activity, String name, int messageRes) {
		// Resolves the message resource and always applies the counter.
		showIfAllowed(activity, name, activity.getString(messageRes), false);
	}

	public static void showIfAllowed(BaseActivity activity, String name, String message, boolean skipCount) {
		String tipKey = "forbid_tip_" + name;
		if (!App.settings.getBoolean(tipKey, false))
			new ForbidTipDialog(activity, tipKey, message, skipCount);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// While pendingChoice is null, the neutral click writes true under the key, so later
		// showIfAllowed calls skip this tip.
		if (pendingChoice != null)
			App.settings.edit().putString(key, pendingChoice).apply();
		else App.settings.edit().putBoolean(key, true).apply();
	}
}
