package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

import bin.emh.mt.pro.R;
import bin.mt.plus.BaseActivity;

/**
 * A clickable piece of dialog text (an account or contact number) that copies itself to the
 * clipboard when tapped.
 */
final class ClipboardSpan extends ClickableSpan {
    private final BaseActivity activity;
    private final String link;

    ClipboardSpan(BaseActivity activity, String link) {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public void onClick(View widget) {
        activity.copyText(link, R.string.string02b6);
    }
}
