/*
 * List adapter for TranslationDialog that shows one radio-button row per visible translation file,
 * with the row checked when its position equals the dialog's selectedIndex.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import bin.emh.mt.pro.R;

final class TranslationListAdapter2 extends BaseAdapter {
    final TranslationDialog owner;

    private TranslationListAdapter2(TranslationDialog owner) {
        this.owner = owner;
    }

    TranslationListAdapter2(TranslationDialog owner, byte unused) {
        this(owner);
    }

    @Override
    public final int getCount() {
        // The count follows the license-limited countAvailable, not the full list.
        return TranslationFiles.countAvailable();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        RadioHolder holder;
        // A row is inflated only when no recycled view is given, and its RadioHolder is stored in
        // the view tag for reuse.
        if (view == null) {
            view = owner.activity.getLayoutInflater().inflate(R.layout.layout0092, parent, false);
            holder = new RadioHolder(view, (byte) 0);
            view.setTag(holder);
        }
        else {
            holder = (RadioHolder) view.getTag();
        }
        String name = TranslationFiles.getFile(position).getName();
        name = name.substring(0, name.length() - 4); // strip the extension
        holder.radioButton.setText(name);
        // Recycled rows keep their old state, so the check state is set for every position, not
        // only the selected one.
        boolean checked = (owner.selectedIndex == position);
        holder.radioButton.setChecked(checked);
        return view;
    }
}
