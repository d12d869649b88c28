package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.dex.DexEditorPlus;

/**
 * Row of a recently opened class on the Dex++ recent page. A click opens the class again, a
 * long click removes it from the list.
 */
public final class RecentHolder extends HeaderHolder implements View.OnClickListener, View.OnLongClickListener {
    final DexEditorPlus editor;
    final TextView titleView;
    final TextView subtitleView;
    RecentEntry entry;

    public RecentHolder(View itemView, TagListHolder host, Bitmap icon) {
        super(itemView, host);
        editor = host.editor;
        ((ImageView) itemView.findViewById(R.id.id0097)).setImageBitmap(icon);
        titleView = (TextView) itemView.findViewById(R.id.id00dc);
        subtitleView = (TextView) itemView.findViewById(R.id.id00da);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A deleted class stays listed (struck through) but cannot be opened.
        if (entry != null && editor.dexProject.containsClass(entry.name))
            editor.openCodeEditor(new FileNode(entry.path, entry.name, true, 0, null));
    }

    @Override
    public boolean onLongClick(View v) {
        if (entry != null)
            host.adapter.removeRecent(entry);
        return true;
    }
}
