/*
 * Receives a tint color list and a PorterDuff tint mode, with no way to read them back.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface TintSetter {

    void setTintList(ColorStateList tint);

    void setTintMode(PorterDuff.Mode tintMode);
}
