package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base row of the Dex++ recent page; used as is for the section headers.
 */
public class HeaderHolder extends RecyclerView.ViewHolder {
    final TagListHolder host;

    public HeaderHolder(View itemView, TagListHolder host) {
        super(itemView);
        this.host = host;
    }
}
