/*
 * ViewCallback whose three hooks do nothing, so subclasses override only the ones they need.
 */
package unnamed;

import android.view.View;

public class ViewListenerAdapter implements ViewCallback {
	@Override
	public void onViewPressed(View view) {}

	@Override
	public void onViewLongPressed(View view) {}

	@Override
	public void onViewReleased(View view) {}
}
