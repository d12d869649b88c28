package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;
import android.widget.EditText;

import bin.emh.mt.pro.R;

/**
 * Name input for renaming one item on the FTP page; set up with setTitle, setText and select,
 * then shown. OK renames through the RenameHelper when the name changed.
 */
public final class RenameDialog implements DialogInterface.OnClickListener {
    private final RenameHelper helper;
    private final String oldName;
    private final String path;
    private final EditText input;
    private final AlertDialog.Builder builder;

    public RenameDialog(RenameHelper helper, Activity activity, String oldName, String path) {
        this.helper = helper;
        this.oldName = oldName;
        this.path = path.endsWith("/") ? path : path + "/";
        this.input = new EditText(activity);
        input.setSingleLine(true);
        builder = new AlertDialog.Builder(activity)
                .setView(input)
                .setPositiveButton(R.string.string01ca, this)
                .setNegativeButton(R.string.string0052, null);
    }

    public RenameDialog setTitle(int titleId) {
        builder.setTitle(titleId);
        return this;
    }

    public RenameDialog setText(String text) {
        input.setText(text);
        return this;
    }

    /** Selects part of the text, for example the name without its extension. */
    public RenameDialog select(int start, int end) {
        input.setSelection(start, Math.min(end, input.length()));
        return this;
    }

    /** Shows the dialog, with the keyboard open when asked. */
    public void show(boolean showKeyboard) {
        AlertDialog dialog = builder.show();
        if (showKeyboard && dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        input.requestFocus();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String newName = input.getText().toString().trim();
        if (newName.length() == 0 || newName.equals(oldName) || newName.contains("/")) return;
        helper.rename(path, new String[]{oldName}, new String[]{newName});
    }
}
