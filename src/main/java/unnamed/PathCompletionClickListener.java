/*
 * After a suggestion is picked, if the input now ends with "/", the panel's filter is rerun on the
 * current text and message 0 is sent to the panel's handler 100 ms later; otherwise the click does
 * nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class PathCompletionClickListener implements AdapterView.OnItemClickListener {
    private final ResourceHintPanel owner;

    PathCompletionClickListener(ResourceHintPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ResourceHintPanel panel = this.owner;
        if (panel.input.getText().toString().endsWith("/")) {
            panel.suggestionAdapter.filter.filter(panel.input.getText(), panel.input);
            panel.handler.sendEmptyMessageDelayed(0, 100);
        }
    }
}
