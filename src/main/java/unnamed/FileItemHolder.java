package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.dex.DexEditorPlus;

/**
 * Row for a file; a click opens the item in the editor.
 */
public final class FileItemHolder extends BaseItemHolder {

    ImageView icon;
    TextView titleView;
    DexEditorPlus editor;

    public FileItemHolder(View view, FileTreePanel adapter) {
        super(view, adapter);
        this.editor = adapter.editor;
        this.icon = (ImageView) view.findViewById(R.id.id0097);
        this.titleView = (TextView) view.findViewById(R.id.id0185);
    }

    @Override
    public final void onClick(View view) {
        // The guard can refuse an open, and then the click does nothing.
        if (this.editor.openGuard.canOpen(this.item.path)) {
            this.editor.openItem(this.item);
        }
    }
}
