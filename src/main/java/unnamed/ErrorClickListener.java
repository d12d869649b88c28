/*
 * Click listener that shows one fixed message, either as an alert dialog or as a short toast,
 * depending on a flag given at construction.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.view.View;

import bin.emh.mt.pro.R;

final class ErrorClickListener
  implements View.OnClickListener
{
  private final boolean showDialog;
  private final Context context;
  
  ErrorClickListener(boolean showDialog, Context context)
  {
    this.showDialog = showDialog;
    this.context = context;
  }
  
  @Override
  public final void onClick(View view)
  {
    boolean showDialog = this.showDialog;
    Context context = this.context;
    if (showDialog)
    {
      AlertDialog alertDialog = new AlertDialog.Builder(context)
        .setTitle(R.string.string020a).setMessage(R.string.string00a4).create();
      // The window type is set before show, because a window's type must be chosen before it is
      // added.
      alertDialog.getWindow().setType(2003);
      alertDialog.show();
    }
    else
    {
      // 0 is the short toast duration.
      MessageToast.makeText(context, R.string.string00a4, 0).show();
    }
  }
}
