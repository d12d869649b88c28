/*
 * Item-click listener for a multi-choice dialog list. It copies the list's checked state into the
 * params' array and forwards the click to the multi-choice listener.
 */
package unnamed;

import android.support.v7.app.AlertController;
import android.support.v7.app.AlertController.RecycleListView;
import android.view.View;
import android.widget.AdapterView;

final class CheckedItemClickListener
  implements AdapterView.OnItemClickListener
{
  final AlertParams host;
  final RecycleListView listView;
  final AlertController dialog;
  
  CheckedItemClickListener(AlertParams host, RecycleListView listView, 
    AlertController dialog)
  {
    this.host = host;
    this.listView = listView;
    this.dialog = dialog;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, 
    int position, long id)
  {
    // The checked array is optional; the state is stored only when one is present. It is indexed
    // by list position, so it must be at least as long as the list.
    if (host.checkedItems != null) {
      host.checkedItems[position] = listView.isItemChecked(position);
    }
    // The current checked state is reported with the click, whether or not the array exists.
    host.multiChoiceListener.onClick(dialog.mDialog, position, listView.isItemChecked(position));
  }
}
