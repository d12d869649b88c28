/*
 * Tints a compound button's drawable through the platform's own button tint list and tint mode
 * setters, replacing the base class's TintSetter forwarding.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.CompoundButton;

class CompoundButtonTintApi21 extends CompoundButtonTintImpl {
	
	@Override
	public final void setTintList(CompoundButton button, ColorStateList tint) {
		button.setButtonTintList(tint);
	}
	
	@Override
	public final void setTintMode(CompoundButton button, PorterDuff.Mode tintMode) {
		button.setButtonTintMode(tintMode);
	}
}
