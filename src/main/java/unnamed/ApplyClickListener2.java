/*
 * Forwards a button click to NumberCell.applyEdit, passing the EditRequest and AlertDialog
 * captured at construction so the cell can apply the edited value.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class ApplyClickListener2 implements View.OnClickListener
{
	private final NumberCell owner;
	private final EditRequest watcher;
	private final AlertDialog option;
	
	ApplyClickListener2(NumberCell owner, EditRequest watcher, AlertDialog option)
	{
		this.owner = owner;
		this.watcher = watcher;
		this.option = option;
	}
	
	@Override
	public final void onClick(View v) 
	{
		owner.applyEdit(watcher, option);
	}

}
