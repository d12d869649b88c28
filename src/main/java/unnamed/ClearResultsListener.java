package unnamed;

import android.content.DialogInterface;
import android.widget.BaseAdapter;

/**
 * The result list's "clear" button: forgets the results of the last search.
 */
final class ClearResultsListener implements DialogInterface.OnClickListener {
    private final ClipboardStore state;
    private final BaseAdapter adapter;

    ClearResultsListener(ClipboardStore state, BaseAdapter adapter) {
        this.state = state;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FileSearchDialog.clearResults(state, adapter);
    }
}
