/*
 * Each find result callback from the WebView turns the wide viewport setting back on, undoing what
 * SearchHandler turns off before it starts a search.
 */
package unnamed;

import android.webkit.WebView;

import bin.mt.plus.TextComparator;

public final class FindResultListener implements WebView.FindListener {
    private final TextComparator comparator;
    
    public FindResultListener(TextComparator comparator) {
        this.comparator = comparator;
    }
    
    @Override
    public final void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
        comparator.webView.getSettings().setUseWideViewPort(true);
    }
}
