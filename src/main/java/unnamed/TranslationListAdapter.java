/*
 * Adapter for the translation list of a TranslationMode. In search mode it shows only the selected
 * items, mapping each position through getSelectedIndices to an index in the full item list;
 * otherwise positions map directly. A row shows either an item's text and translation, highlighted
 * when the item is selected, or only its action label when the item has an action.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import bin.mt.apk.TranslationMode;

public final class TranslationListAdapter extends BaseAdapter {
   final TranslationMode mode;

   private TranslationListAdapter(TranslationMode mode) {
      this.mode = mode;
   }

   @Override
   public final int getCount() {
      // When there is no item list yet, the adapter has 0 rows.
      return TranslationMode.getItems(this.mode) == null ? 0 : (TranslationMode.isSearchMode(this.mode) ? TranslationMode.getSelectedCount(this.mode) : TranslationMode.getItems(this.mode).size());
   }

   @Override
   public final Object getItem(int position) {
      return null;
   }

   @Override
   public final long getItemId(int position) {
      // With selected indices [4, 9], position 1 gets id 9, which is the item's index in the full
      // list.
      return TranslationMode.isSearchMode(this.mode) ? (long)TranslationMode.getSelectedIndices(this.mode)[position] : (long)position;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      SearchItemHolder holder;
      // A recycled row's holder is read from its tag, while a new row gets a fresh
      // SearchItemHolder.
      if (convertView == null) {
         holder = new SearchItemHolder(this.mode, parent);
      } else {
         holder = (SearchItemHolder)convertView.getTag();
      }

      TranslationItem2 item = (TranslationItem2)TranslationMode.getItems(this.mode).get(TranslationMode.isSearchMode(this.mode) ? TranslationMode.getSelectedIndices(this.mode)[position] : position);
      if (item.action == null) {
         // 0 is View.VISIBLE and 8 is View.GONE, so only the title and subtitle take up space in
         // this row.
         holder.titleView.setVisibility(0);
         holder.subtitleView.setVisibility(0);
         holder.hintView.setVisibility(8);
         holder.titleView.setText(item.text);
         holder.subtitleView.setText(item.translation);
         holder.itemView.setBackgroundColor(item.selected ? TranslationMode.getHighlightColor(this.mode) : 0);
      } else {
         holder.titleView.setVisibility(8);
         holder.subtitleView.setVisibility(8);
         holder.hintView.setVisibility(0);
         holder.hintView.setText(item.actionLabel);
         holder.itemView.setBackgroundColor(1720223880);
      }

      return holder.itemView;
   }

   public TranslationListAdapter(TranslationMode mode, byte b) {
      this(mode);
   }
}
