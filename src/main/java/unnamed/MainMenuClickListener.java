/*
 * Routes clicks on the account panel's menu buttons by view id. One button starts an account load
 * task, and one opens a code activation dialog. One lists servers through the billing helper, and
 * one shows a dialog that links to a website. Clicks with any other id do nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import bin.emh.mt.pro.R;
import bin.mt.plus.BaseActivity;

final class MainMenuClickListener implements View.OnClickListener {
    private final AccountPanel owner;

    MainMenuClickListener(AccountPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        AccountPanel owner = this.owner;
        BaseDialog dialog;
        switch (v.getId()) {
            case R.id.id0026: {
                new LoadAccountTask(owner).execute();
                break;
            }
            case R.id.id0027: {
                ActivateCodeTask task = new ActivateCodeTask(owner, owner.activity);
                dialog = task.createDialog(R.string.string0312);
                dialog.alert.setCancelable(true);
                // The dialog gets a neutral button only when LocaleCheck.getChina() is true. That
                // button has a null framework listener, purchaseListener is assigned, and
                // autoDismiss is set; otherwise the dialog is shown unchanged.
                if (LocaleCheck.getChina()) {
                    dialog.purchaseListener = new PurchaseCardClickListener(owner);
                    dialog.alert.setButton(DialogInterface.BUTTON_NEUTRAL, "\u8d2d\u4e70", (DialogInterface.OnClickListener) null);
                    dialog.autoDismiss = true;
                    dialog.show(false);
                } else {
                    dialog.show(false);
                }
                break;
            }
            case R.id.id0028: {
                BillingHelper helper = owner.host.pager;
                BaseActivity activity = owner.activity;
                ListLoadCallback callback = new ListLoadCallback(owner);
                // When the helper is not connected, the callback's error path runs at once with a
                // localized message, so the panel shows an error and no task starts.
                if (!helper.isConnected()) {
                    callback.onError(new Exception(helper.context.getString(R.string.string01fd)));
                } else {
                    SkuDetailsTask task = new SkuDetailsTask(helper, activity, callback);
                    task.execute();
                }
                break;
            }
            case R.id.id0029: {
                // The positive button opens the site through OpenWebsiteListener; the neutral
                // button has no listener attached.
                owner.host.newBuilder()
                    .setMessage(R.string.string0134)
                    .setTitle("\u82e5\u8981\u4f7f\u7528\u652f\u4ed8\u5b9d/\u5fae\u4fe1\u652f\u4ed8\uff0c\u8bf7\u4e0b\u8f7d\u56fd\u5185\u7248\u7684MT")
                    .setPositiveButton(R.string.string01ca, new OpenWebsiteListener(owner))
                    .setNeutralButton(R.string.string0052, (DialogInterface.OnClickListener) null)
                    .show();
                break;
            }
        }
    }
}
