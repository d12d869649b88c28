/*
 * Builds the dialog for editing one translation item, with a title, the source text field and an
 * editable translation field. The positive and neutral buttons both go to EditorClickListener,
 * which reads item, so item must be set before either button is pressed. The negative button only
 * dismisses the dialog. The FocusHandler created here focuses editText and raises the keyboard
 * when it is sent a message.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.apk.TranslationMode;

public final class TranslationEditorDialog {
   public final TextView titleView;
   public final EditText sourceEdit;
   public final EditText editText;
   public final AlertDialog dialog;
   public final Handler handler;
   final TranslationMode mode;
   public TranslationItem2 item;

   public TranslationEditorDialog(TranslationMode mode) {
      this.mode = mode;
      this.handler = new FocusHandler(this);
      View layout = mode.inflate(R.layout.layout0075);
      this.titleView = (TextView)layout.findViewById(R.id.id0197);
      this.sourceEdit = (EditText)layout.findViewById(R.id.id006f);
      this.editText = (EditText)layout.findViewById(R.id.id0070);
      DialogInterface.OnClickListener listener = new EditorClickListener(this);
      this.dialog = (new AlertDialog.Builder(mode)).setView(layout).setPositiveButton(R.string.string01ca, listener).setNegativeButton(R.string.string0052, null).setNeutralButton(R.string.string0062, listener).create();
   }
}
