/*
 * Adapts a platform ActionProvider to the ActionProviderWrapperBase contract used by
 * MenuItemWrapper. View creation and visibility queries go straight to the wrapped provider, and
 * visibility changes from the platform are relayed to the registered VisibilityCallback.
 */
package unnamed;

import android.content.Context;
import android.view.ActionProvider;
import android.view.MenuItem;
import android.view.View;

final class ActionProviderWrapper extends ActionProviderWrapperBase implements ActionProvider.VisibilityListener {
	final MenuItemWrapper owner;
	VisibilityCallback listener;

	public ActionProviderWrapper(MenuItemWrapper owner, Context context, ActionProvider actionProvider) {
		super(owner, context, actionProvider);
		this.owner = owner;
	}

	@Override
	public final boolean overridesItemVisibility() {
		return actionProvider.overridesItemVisibility();
	}

	@Override
	public final View onCreateActionView(MenuItem item) {
		return actionProvider.onCreateActionView(item);
	}

	@Override
	public final void setVisibilityListener(VisibilityCallback listener) {
		this.listener = listener;
		// This wrapper registers itself, not the callback, so platform events reach
		// onActionProviderVisibilityChanged and are relayed from there; the new visibility value
		// is not passed on.
		actionProvider.setVisibilityListener(this);
	}

	@Override
	public final boolean isVisible() {
		return actionProvider.isVisible();
	}

	@Override
	public final void onActionProviderVisibilityChanged(boolean isVisible) {
		if (listener != null) {
			listener.onVisibilityChanged();
		}
	}
}
