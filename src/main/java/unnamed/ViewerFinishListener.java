/*
 * Finishes the text viewer when the clicked view is tapped.
 */
package unnamed;

import android.view.View;

import bin.mt.edit.TextViewer;

public final class ViewerFinishListener implements View.OnClickListener {
	
	private final TextViewer viewer;
	
	public ViewerFinishListener(TextViewer paramTextViewer) {
		viewer = paramTextViewer;
	}
	
	@Override
	public final void onClick(View paramView) {
		viewer.finish();
	}
}
