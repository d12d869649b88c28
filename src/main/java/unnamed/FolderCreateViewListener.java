/*
 * Positive-button handler for the dialog shown after loosening folder permissions; its logic
 * matches the writable-folder handler, with a checked radio extracting into the current folder and
 * otherwise a typed subfolder.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import bin.emh.mt.pro.R;

final class FolderCreateViewListener implements View.OnClickListener {
    private final FolderBrowser browser;
    private final RadioButton button;
    private final AlertDialog dialog;
    private final EditText text;

    FolderCreateViewListener(FolderBrowser browser, RadioButton button, AlertDialog dialog, EditText text) {
        this.browser = browser;
        this.button = button;
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        FolderBrowser browser = this.browser;
        RadioButton button = this.button;
        AlertDialog dialog = this.dialog;
        EditText text = this.text;

        // The name field is ignored when extracting into the current folder.
        if (button.isChecked()) {
            browser.openFolder(browser.page.currentPath);
            dialog.dismiss();
            return;
        }

        String name = text.getText().toString().trim();
        // Backslashes, a leading slash or "//" show a toast and keep the dialog open so the name
        // can be corrected.
        if (name.contains("\\") || name.startsWith("/") || name.contains("//")) {
            browser.page.activity.showToast(R.string.string00d8);
            return;
        }

        dialog.dismiss();
        
        // Appends "/" so "out" becomes "out/"; an empty name becomes "/" and targets the current
        // folder.
        if (!name.endsWith("/"))
            name += '/';
        browser.openFolder(browser.page.currentPath + name);
    }
}
