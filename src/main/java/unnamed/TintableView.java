/*
 * Lets a view's tint color list and PorterDuff tint mode be set and read back.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface TintableView {

    void setTintList(ColorStateList tintList);


    ColorStateList getTintList();


    void setTintMode(PorterDuff.Mode tintMode);


    PorterDuff.Mode getTintMode();
}
