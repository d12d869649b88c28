/*
 * Passes the AlertDialogBuilder2 given at construction to viewer.onItemClicked on each click,
 * whatever view was clicked.
 */
package unnamed;

import android.view.View;

import bin.mt.edit.TextViewer;

public final class ViewerItemClickListener implements View.OnClickListener {

	private final TextViewer viewer;
	private final AlertDialogBuilder2 item;

	public ViewerItemClickListener(TextViewer paramTextViewer, AlertDialogBuilder2 paramAlertDialogBuilder2) {
		viewer = paramTextViewer;
		item = paramAlertDialogBuilder2;
	}

	@Override
	public final void onClick(View paramView) {
		viewer.onItemClicked(item);
	}
}
