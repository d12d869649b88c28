/*
 * Dialog button handler that launches the system folder-tree picker for the activity so the user
 * can grant folder access.
 */
package unnamed;

import android.content.DialogInterface;

import bin.mt.plus.Main;

final class OpenTreeClickListener implements DialogInterface.OnClickListener {
	OpenTreeClickListener(Main activity) {
		this.activity = activity;		
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {
		StorageAccess.requestTreeAccess(activity);
	}

	private final Main activity;
}
