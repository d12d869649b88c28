/*
 * Stores the chosen item index in viewer.selectedIndex on each pick and leaves the dialog open.
 */
package unnamed;

import android.content.DialogInterface;

import bin.mt.edit.TextViewer;

public final class ViewerChoiceListener implements DialogInterface.OnClickListener {
	
	private final TextViewer viewer;
	
	public ViewerChoiceListener(TextViewer paramTextViewer) {
		viewer = paramTextViewer;
	}
	
	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		viewer.selectedIndex = paramInt;
	}
}
