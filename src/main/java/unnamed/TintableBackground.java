package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * Indicates that the view has a background which can be tinted
 */
public interface TintableBackground
{
	/**
	 * Ask the background to apply the given tint
	 *
	 * @param tintList The tint to apply
	 */
	void setTintList(final ColorStateList tintList);

	/**
	 * Return the tint applied to the background
	 *
	 * @return The currently applied tint
	 */
	ColorStateList getTintList();

	/**
	 * Set the blending mode used to apply the tint to the background
	 *
	 * @param tintMode The blending mode to use
	 */
	void setTintMode(final PorterDuff.Mode tintMode);

	/**
	 * Return the blending mode used to apply the tint to the background
	 * drawable.
	 *
	 * @return The blending mode to use
	 */
	PorterDuff.Mode getTintMode();
}
