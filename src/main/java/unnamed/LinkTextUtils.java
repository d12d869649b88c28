/*
 * TextView and dialog helpers: enabling clickable links, making a TextView copy its text to the
 * clipboard on click, and underlining a link inside spannable text.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import bin.emh.mt.pro.R;
import bin.mt.plus.BaseActivity;

public final class LinkTextUtils {
    /**
     * Shared listener. The clicked view must be a TextView. It puts the whole text on the
     * clipboard and confirms with a short toast.
     */
    private static final View.OnClickListener copyListener = (view) -> {
        ((ClipboardManager) view.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE))
                .setText(((TextView) view).getText());
        MessageToast.makeText(view.getContext(), R.string.string02b6, Toast.LENGTH_SHORT).show();
    };

    public static void enableLinks(TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void enableMessageLinks(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            View messageView = window.findViewById(android.R.id.message);
            // A missing window or a non-TextView message view is silently ignored.
            if (messageView != null && messageView instanceof TextView) {
                ((TextView) messageView).setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    public static void makeCopyable(TextView textView) {
        // The background is applied first, then the click listener is set.
        FileListConfig.applyThemeBackground(textView);
        textView.setOnClickListener(copyListener);
    }

    public static void setCopyableText(TextView textView, CharSequence text) {
        textView.setText(text);
        LinkTextUtils.makeCopyable(textView);
    }

    /**
     * Only the first occurrence of link in ss is marked. If link is absent, ss is left unchanged.
     */
    public static void highlightLink(String link, SpannableString ss, BaseActivity activity) {
        ClipboardSpan clickableSpan = new ClipboardSpan(activity, link);
        int startIndex = TextUtils.indexOf(ss, link);
        if (startIndex != -1) {
            // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not covered by
            // the span. The underline and the ClipboardSpan cover the same range.
            ss.setSpan(new UnderlineSpan(), startIndex, startIndex + link.length(), 33);
            ss.setSpan(clickableSpan, startIndex, startIndex + link.length(), 33);
        }
    }
}
