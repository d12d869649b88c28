/*
 * Treats every editor action on the text field, whatever its action id or key event, as a trigger
 * for the SearchView's o0 call.
 */
package unnamed;

import android.support.v7.widget.SearchView;
import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 监听TextView编辑动作
 */
public final class SearchViewEditorActionListener implements TextView.OnEditorActionListener {
    final SearchView searchView;

    public SearchViewEditorActionListener(SearchView searchView) {
        this.searchView = searchView;
    }

    /**
     * 监听TextView编辑动作
     *
     * @param textView  TextView
     * @param actionId  编辑动作Id
     * @param keyEvent  键盘事件
     */
    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning true marks the action as consumed, so the editor's default handling does not
        // run.
        searchView.o0();
        return true;
    }
}
