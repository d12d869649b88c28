/*
 * Strips appearance spans (colours, underlines and other UpdateAppearance styling) from text as
 * soon as it is inserted or replaced in a Spannable, leaving other span kinds alone; the before
 * and after callbacks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.UpdateAppearance;

final class SpanClearingWatcher implements TextWatcher {
    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s instanceof Spannable) {
            Spannable spannable = (Spannable) s;
            // start to start + count is the freshly inserted range; getSpans also returns spans
            // that merely overlap it, and these are removed whole.
            UpdateAppearance[] clickableSpans = spannable.getSpans(start, count + start, UpdateAppearance.class);
            if (clickableSpans != null && clickableSpans.length > 0) {
                for (UpdateAppearance span : clickableSpans) {
                    spannable.removeSpan(span);
                }
            }
        }
    }
}
