/*
 * Dialog button handler that reopens the access explanation dialog for the pending volume so the
 * user can retry after a rejected folder choice.
 */
package unnamed;

import android.content.DialogInterface;

import bin.mt.plus.Main;

final class PermissionClickListener implements DialogInterface.OnClickListener {
	PermissionClickListener(Main activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {
		StorageAccess.showAccessDialog(activity);
	}

	private final Main activity;	
}
