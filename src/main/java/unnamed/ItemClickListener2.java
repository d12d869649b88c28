/*
 * Rebuilds the row's two TextViews from the tag chain set in AppListAdapter2.getView and passes
 * their text, joined by a newline, to the helper's copyText with a message resource.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import bin.emh.mt.pro.R;

/**
 * Copies the tapped row's label and class name to the clipboard.
 */
public final class ItemClickListener2 implements AdapterView.OnItemClickListener {
    private final ServiceDialogState model;

    public ItemClickListener2(ServiceDialogState model) {
        this.model = model;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ServiceDialogState st = model;
        // The row must come from AppListAdapter2; any other view lacks the tag chain and fails
        // this cast.
        TextView tv1 = (TextView) view.getTag();
        TextView tv2 = (TextView) tv1.getTag();
        st.helper.main.copyText(tv1.getText().toString() + "\n" + tv2.getText().toString(), R.string.string02b6);
    }
}
