/*
 * Wraps a non-cancelable AlertDialog that shows one message, which can be changed by resource id
 * or by string. The dialog is created but shown only by show(), which returns this for chaining.
 * dismissSafely dismisses only a showing dialog and swallows IllegalArgumentException, and
 * dismissOnUiThread posts it to the UI thread so workers can call it.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.plus.BaseActivity;

public final class LoadingDialog {
  public final BaseActivity activity;
  final TextView messageView;
  final AlertDialog dialog;

  public LoadingDialog(BaseActivity activity, int message) {
    this.activity = activity;
    View root = activity.inflate(R.layout.layout0068);
    messageView = root.findViewById(R.id.id00da);
    messageView.setText(message);
    dialog = new AlertDialog.Builder(activity).setView(root).setCancelable(false).create();
  }

  public final void dismiss() {
    dialog.dismiss();
  }

  public final void dismissSafely() {
    if (dialog.isShowing()) {
      try {
        dialog.dismiss();
      } catch (IllegalArgumentException ignored) {
      }
    }
  }

  public final LoadingDialog show() {
    dialog.show();
    return LoadingDialog.this;
  }

  public final void setMessage(int message) {
    messageView.setText(message);
  }

  public final void setOnKeyListener(DialogInterface.OnKeyListener listener) {
    dialog.setOnKeyListener(listener);
  }

  public final void setMessage(String message) {
    messageView.setText(message);
  }

  public final void dismissOnUiThread() {
    if (dialog.isShowing()) {
      // dismissSafely checks isShowing again, since the dialog may close before the posted call
      // runs.
      activity.runOnUiThread(this::dismissSafely);
    }
  }
}
