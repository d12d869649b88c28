package unnamed;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.Spinner;

import bin.emh.mt.pro.R;

import java.io.File;

/**
 * Checks the license state and then starts the export, asking for the key's password first when
 * the selected signature key is encrypted.
 */
final class ExportConfirmListener implements DialogInterface.OnClickListener {

    private final ApkRepacker repacker;
    private final SelectableFileList host;
    private final Spinner formatSpinner;
    private final File targetFile;
    private final CheckBox keepNamesBox;
    private final CheckBox xmlOnlyBox;

    ExportConfirmListener(ApkRepacker repacker, SelectableFileList host,
                          Spinner formatSpinner, File targetFile,
                          CheckBox keepNamesBox, CheckBox xmlOnlyBox) {
        this.repacker = repacker;
        this.host = host;
        this.formatSpinner = formatSpinner;
        this.targetFile = targetFile;
        this.keepNamesBox = keepNamesBox;
        this.xmlOnlyBox = xmlOnlyBox;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ApkRepacker repacker = this.repacker;
        SelectableFileList host = this.host;
        Spinner formatSpinner = this.formatSpinner;
        File targetFile = this.targetFile;
        CheckBox keepNamesBox = this.keepNamesBox;
        CheckBox xmlOnlyBox = this.xmlOnlyBox;

        ActivityHelper helper = host.host;
        // Returns without exporting when the license is unsupported or inactive, showing a login
        // dialog or an account panel instead.
        if (!LicenseManager.isSupported()) {
            helper.setPage(R.string.string0200);
            new LoginDialog(helper, helper.main);
            return;
        }

        if (!LicenseManager.isActive()) {
            helper.setPage(R.string.string00c2);
            new AccountPanel(helper, helper.main);
            return;
        }

        SignatureKey key = SignatureKeys.getSelected(formatSpinner);
        // Encrypted keys defer the export to ExportCompletionListener, which gets the checkboxes
        // themselves rather than their current values.
        if (key.isEncrypted()) {
            SignatureKeys.showKeyDialog(
                    key,
                    host.host.main,
                    new ExportCompletionListener(repacker, targetFile,
                            host, key, keepNamesBox, xmlOnlyBox)
            );
        } else {
            repacker.export(targetFile, host, key,
                    keepNamesBox.isChecked(), xmlOnlyBox.isChecked());
        }
    }
}
