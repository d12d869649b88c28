package unnamed;

import android.view.View;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.plus.BaseActivity;

/**
 * Copies the text of a long-pressed message view to the clipboard.
 */
final class CopyLongClickListener implements View.OnLongClickListener {
    private final BaseActivity activity;

    CopyLongClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.copyText(((TextView) view).getText().toString(), R.string.string02b6);
        return true;
    }
}
