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

    public FileItemHolder(View view, ListItemHolder adapter) {
        super(view, adapter);
        this.editor = adapter.plus;
        this.icon = (ImageView) view.findViewById(R.id.id0097);
        this.titleView = (TextView) view.findViewById(R.id.id0185);
    }

    @Override
    public final void onClick(View view) {
        // A class that is no longer in the project cannot be opened, and then the click does
        // nothing.
        if (this.editor.dexProject.containsClass(this.item.internalName)) {
            this.editor.openCodeEditor(new FileNode(this.item.simpleName, this.item.internalName, true, 0, null));
        }
    }
}
