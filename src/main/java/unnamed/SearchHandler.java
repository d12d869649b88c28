/*
 * Each message, whatever its content, searches the comparator's WebView for the text in the input
 * editor, with the wide viewport turned off while the search runs.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import bin.mt.plus.TextComparator;

public final class SearchHandler extends Handler {
    final TextComparator comparator;

    public SearchHandler(TextComparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public final void handleMessage(Message message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // On this path the setting stays off, because findAllAsync returns before any results
            // arrive; FindResultListener's callback turns it back on when it is registered.
            TextComparator.getWebView(comparator).getSettings().setUseWideViewPort(false);
            TextComparator.getWebView(comparator).findAllAsync(
              TextComparator.getInputEditor(comparator).editText.getText().toString());
        } else {
            TextComparator.getWebView(comparator).getSettings().setUseWideViewPort(false);
            TextComparator.getWebView(comparator).findAll(
              TextComparator.getInputEditor(comparator).editText.getText().toString());
            // findAll has returned by this point, so the wide viewport is turned back on at once.
            TextComparator.getWebView(comparator).getSettings().setUseWideViewPort(true);
        }
    }
}
