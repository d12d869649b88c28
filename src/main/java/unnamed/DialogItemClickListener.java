/*
 * Item-click listener for a single-list dialog: it passes the clicked position to the params'
 * click listener together with the dialog.
 */
package unnamed;

import android.support.v7.app.AlertController;
import android.view.View;
import android.widget.AdapterView;

final class DialogItemClickListener
  implements AdapterView.OnItemClickListener
{
  final AlertParams params;
  final AlertController dialog;
  
  DialogItemClickListener(AlertParams params, AlertController dialog)
  {
    this.params = params;
    this.dialog = dialog;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    params.onClickListener.onClick(dialog.mDialog, position);
    // The dialog is dismissed after the callback unless dismissOnClick is set.
    if (!params.dismissOnClick) {
      dialog.mDialog.dismiss();
    }
  }
}
