package unnamed;

import android.widget.TextView;

import bin.emh.mt.pro.R;

/**
 * Shows the user agreement on the first start (see Main.showUserAgreement): agreeing is stored,
 * declining ends the app. The same dialog as the one in MessageDialogRunnable.2.java.
 */
public final class AgreementDialogRunnable implements Runnable {
    private final AgreementText agreement;

    public AgreementDialogRunnable(AgreementText agreement) {
        this.agreement = agreement;
    }

    @Override
    public final void run() {
        AgreementText ao = agreement;
        TextView tv = (TextView) new android.support.v7.app.AlertDialog.Builder(ao.context)
                .setTitle(R.string.string02d8)
                .setMessage(ao.text)
                .setCancelable(false)
                .setPositiveButton(R.string.string02d9, AgreeClickListener.INSTANCE)
                .setNegativeButton(R.string.string02da, ExitClickListener.INSTANCE).show()
                .findViewById(android.R.id.message);
        // Widens line spacing by 1.3 times for the long agreement text.
        tv.setLineSpacing(0F, 1.3F);
    }
}
