package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bin.emh.mt.pro.R;

/**
 * Class row of the edited-classes tree on the Dex++ recent page; a click opens the class.
 */
public final class FileNodeHolder extends HeaderHolder implements View.OnClickListener {
    final TextView nameView;
    FileNode node;

    public FileNodeHolder(View itemView, TagListHolder host, Bitmap icon) {
        super(itemView, host);
        ((ImageView) itemView.findViewById(R.id.id0097)).setImageBitmap(icon);
        nameView = (TextView) itemView.findViewById(R.id.id0185);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (node != null)
            host.editor.openCodeEditor(node);
    }
}
