/*
 * Abstract list entry that is also a click listener, so a subclass can be set directly as a row's
 * OnClickListener.
 */
package unnamed;

import android.view.View;

public abstract class ClickableItem extends BaseItem implements View.OnClickListener {
	public ClickableItem(ActivityHelper host) {
		super(host);
	}
}
