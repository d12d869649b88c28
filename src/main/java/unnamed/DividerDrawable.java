/*
 * Color drawable that starts fully transparent (color 0) and always reports an intrinsic height of
 * one pixel.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;

import bin.mt.plus.Main;

public final class DividerDrawable extends ColorDrawable {
    final Main main;

    public DividerDrawable(Main main) {
        super(0);
        this.main = main;
    }

    @Override
    public final int getIntrinsicHeight() {
        return 1;
    }
}
