package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bin.emh.mt.pro.R;

/**
 * Class row of the Dex++ class tree; a click opens the class in the code editor.
 */
public final class ExplorerFileHolder extends NodeHolder {
    final TextView titleView;
    final ImageView iconView;

    public ExplorerFileHolder(View itemView, ClassListHolder host) {
        super(itemView, host);
        iconView = (ImageView) itemView.findViewById(R.id.id0097);
        titleView = (TextView) itemView.findViewById(R.id.id0185);
    }

    @Override
    public void onClick(View v) {
        if (node != null)
            host.editor.openCodeEditor(node);
    }
}
