/*
 * Builds an alert dialog with optional buttons and shows it at once. The slots the two actions
 * occupy depend on the platform version. Touches outside the dialog do not cancel it.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

public final class DialogFactory {
    /**
     * Controls the order of positiveButton and negativeButton.
     */
    private static boolean modernButtonOrder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

    public static Dialog createDialog(Context context, String title, String msg,
                                      String negBtnTxt, DialogInterface.OnClickListener negBtnClick,
                                      String posBtnTxt, DialogInterface.OnClickListener posBtnClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (modernButtonOrder) {
            // Buttons with null or empty text are left out.
            if (!TextUtils.isEmpty(posBtnTxt)) {
                builder.setPositiveButton(posBtnTxt, posBtnClick);
            }
            if (!TextUtils.isEmpty(negBtnTxt)) {
                builder.setNegativeButton(negBtnTxt, negBtnClick);
            }
        } else {
            // On older platforms the two actions swap builder slots: the negative text and
            // listener fill the positive slot and the positive ones fill the negative slot.
            if (!TextUtils.isEmpty(negBtnTxt)) {
                builder.setPositiveButton(negBtnTxt, negBtnClick);
            }
            if (!TextUtils.isEmpty(posBtnTxt)) {
                builder.setNegativeButton(posBtnTxt, posBtnClick);
            }
        }
        builder.setTitle(title);
        builder.setMessage(msg);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new BackKeyListener());
        // Show failures are swallowed, so the returned dialog may not be on screen.
        try {
            dialog.show();
        } catch (Throwable e) {
            // failures to show are ignored
        }
        return dialog;
    }
}
