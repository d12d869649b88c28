/*
 * On any dialog button, whichever it is, passes the owner's target to the owner's host callback
 * through onConfirm.
 */
package unnamed;

import android.content.DialogInterface;

final class DelegatingClickListener implements DialogInterface.OnClickListener
{
	
	private final ConfirmDialogHolder owner;
	
	DelegatingClickListener(ConfirmDialogHolder owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		final ConfirmDialogHolder local1 = owner;
		local1.host.callback.onConfirm(local1.target);
	}
	
}
