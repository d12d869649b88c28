/*
 * Forwards the tapped button's view id, which addButton set to its string resource id, to the
 * popup's listener, then dismisses the popup even without a listener.
 */
package unnamed;

import android.view.View;

final class PopupItemClickListener implements View.OnClickListener {

	private final ActionCallback2 popup;

	PopupItemClickListener(ActionCallback2 paramActionCallback) {
		popup = paramActionCallback;
	}

	@Override
	public final void onClick(View paramView) {
		ActionCallback2 actionCallback = popup;
		if (actionCallback.listener != null) {
			actionCallback.listener.onIndexChanged(paramView.getId());
		}
		actionCallback.dismiss();
	}
}
