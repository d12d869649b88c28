/*
 * Click handler for a BottomSheetDialog that cancels the dialog when it is cancelable, showing,
 * and set to cancel on outside touches.
 */
package unnamed;

import android.content.res.TypedArray;
import android.os.Build;
import android.view.View;

final class DismissOnTouchListener implements View.OnClickListener {

    final BottomSheetDialog dialog;

    DismissOnTouchListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (dialog.cancelable && dialog.isShowing()) {
            BottomSheetDialog dialog = this.dialog;
            // The outside-touch flag is resolved once and cached through
            // canceledOnTouchOutsideSet. Below Honeycomb it defaults to true; otherwise it comes
            // from the theme's windowCloseOnTouchOutside attribute, with true as the fallback.
            if (!dialog.canceledOnTouchOutsideSet) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    dialog.canceledOnTouchOutside = true;
                } else {
                    TypedArray a = dialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                    dialog.canceledOnTouchOutside = a.getBoolean(0, true);
                    // The TypedArray has to be recycled once its value has been read.
                    a.recycle();
                }
                dialog.canceledOnTouchOutsideSet = true;
            }
            if (dialog.canceledOnTouchOutside) {
                this.dialog.cancel();
            }
        }
    }
}
