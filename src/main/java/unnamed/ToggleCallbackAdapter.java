/*
 * Forwards a view press to the target's onPressed, and a long press to the handler stored in its
 * longPressHandler field.
 */
package unnamed;

import android.view.View;

final class ToggleCallbackAdapter extends ViewListenerAdapter
{
	final ViewHolderData target;

	ToggleCallbackAdapter(ViewHolderData target)
	{
		this.target = target;
	}

	@Override
	public final void onViewPressed(View v)
	{
		target.onPressed();
	}

	@Override
	public final void onViewLongPressed(View v)
	{
		target.longPressHandler.handle();
	}

}
