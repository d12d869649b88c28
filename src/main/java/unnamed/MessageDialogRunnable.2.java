/*
 * Shows an agreement dialog whose title and message come from the AgreementText, with agree and
 * exit buttons backed by shared singleton listeners.
 */
package unnamed;

import android.widget.TextView;

import bin.emh.mt.pro.R;

/**
 * 显示协议对话框的{@code Runnable}
 */
public final class MessageDialogRunnable implements Runnable {
    private final AgreementText agreement;

    public MessageDialogRunnable(AgreementText agreement) {
        this.agreement = agreement;
    }

    @Override
    public final void run() {
        AgreementText ao = agreement;
        TextView tv = (TextView) new AlertDialogBuilder(ao.context)
                .setTitle(R.string.string02d8)
                .setMessage(ao.text)
                .withDefaults()
                .setPositiveButton(R.string.string02d9, AgreeClickListener.INSTANCE)
                .setNegativeButton(R.string.string02da, ExitClickListener.INSTANCE).show()
            .findViewById(android.R.id.message);
        // Only the line-spacing multiplier is raised, to 1.3; no extra spacing is added.
        tv.setLineSpacing(0F, 1.3F);
    }
}
