/*
 * Declares an Animatable subtype that adds no members of its own.
 */
package unnamed;

import android.graphics.drawable.Animatable;

public interface AnimatableDrawable extends Animatable {
}
