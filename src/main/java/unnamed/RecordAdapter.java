/*
 * Backs the history dropdown of a RecordEditText, showing stored entries as rows, each with a
 * click control. When the editor's suppressesNext flag is set, the first history entry is hidden,
 * so rows are shifted by one and the count drops by one. Clicking a row's control removes an
 * entry, refreshes the list, updates the editor's clear button and saves the history. It also
 * closes the popup once the history is empty.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import bin.emh.mt.pro.R;
import bin.mt.ui.RecordEditText;

public final class RecordAdapter extends BaseAdapter implements View.OnClickListener {
    final RecordEditText editor;

    private RecordAdapter(RecordEditText recordEditText) {
        super();
        editor = recordEditText;
    }

    public RecordAdapter(RecordEditText recordEditText, byte b) {
        this(recordEditText);
    }

    @Override
    public int getCount() {
        int size = RecordEditText.historyOf(editor).size();
        if (RecordEditText.suppressesNext(editor)) {
            size--;
        }

        // Example: 5 entries with suppression and a maximum of 3 give min(3, 4) = 3 rows.
        return Math.min(RecordEditText.maxHistoryOf(editor), size);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final ItemViewHolder5 holder;

        if (RecordEditText.suppressesNext(editor)) {
            // With suppression on, row 0 shows history entry 1.
            position += 1;
        }

        // A row is inflated and wired only when there is no recycled view. Recycled rows reuse the
        // holder stored in their tag and keep their click listener.
        if (view == null) {
            view = LayoutInflater.from(editor.getContext()).inflate(R.layout.layout0089, viewGroup, false);
            holder = new ItemViewHolder5(view, (byte) 0);
            holder.clickView.setOnClickListener(this);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder5) view.getTag();
        }

        // The tag carries the history index that onClick reads back.
        holder.clickView.setTag(position);
        holder.textView.setText((CharSequence) RecordEditText.historyOf(editor).get(position));
        return view;
    }

    @Override
    public void onClick(View view) {
        Object objRef = view.getTag();
        if (objRef instanceof Integer) {
            int index = (Integer) objRef;
            if (RecordEditText.suppressesNext(editor)) {
                index++;
            }

            // An index past the end of the history returns without any change.
            if (index >= RecordEditText.historyOf(editor).size()) {
                return;
            }

            RecordEditText.historyOf(editor).remove(index);
            notifyDataSetChanged();
            RecordEditText.refreshClearButton(editor);
            RecordEditText.persistHistory(editor);
            // With nothing left to show, the popup is closed.
            if (RecordEditText.historyOf(editor).size() == 0) {
                RecordEditText.popupOf(editor).dismiss();
            }
        }
    }
}
