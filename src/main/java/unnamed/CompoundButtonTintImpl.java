/*
 * Default compound button tint support. It reads the button drawable through ButtonDrawableReader
 * and passes the tint list and tint mode on only to buttons that implement TintSetter.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

class CompoundButtonTintImpl implements CompoundButtonTint {
	
	@Override
	public Drawable getButtonDrawable(CompoundButton button) {
		return ButtonDrawableReader.getButtonDrawable(button);
	}
	
	@Override
	public void setTintList(CompoundButton button, ColorStateList tint) {
		// A button without TintSetter is left untouched, and no error is raised.
		if (button instanceof TintSetter) {
			((TintSetter) button).setTintList(tint);
		}
	}
	
	@Override
	public void setTintMode(CompoundButton button, PorterDuff.Mode tintMode) {
		if (button instanceof TintSetter) {
			((TintSetter) button).setTintMode(tintMode);
		}
	}
}
