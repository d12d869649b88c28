package unnamed;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import bin.emh.mt.pro.R;

import java.util.List;

/**
 * Renames several items of the FTP page at once: the names are edited in one text box, one per
 * line, in the order of the selection. Names left unchanged are not touched; a different number
 * of lines renames nothing.
 */
public final class BatchRenameTask implements DialogInterface.OnClickListener {
    private final RenameHelper helper;
    private final ActivityHelper host;
    private final String[] oldNames;
    private final String path;
    private EditText input;

    public BatchRenameTask(RenameHelper helper, ActivityHelper host, List<FileEntry6> items, String path) {
        this.helper = helper;
        this.host = host;
        this.path = path.endsWith("/") ? path : path + "/";
        oldNames = new String[items.size()];
        for (int i = 0; i < oldNames.length; i++) oldNames[i] = items.get(i).name;
    }

    /** Shows the dialog and returns it. */
    public DialogInterface showDialog() {
        input = new EditText(host.main);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        input.setHorizontallyScrolling(true);
        StringBuilder sb = new StringBuilder();
        for (String n : oldNames) {
            if (sb.length() > 0) sb.append('\n');
            sb.append(n);
        }
        input.setText(sb);
        return new AlertDialog.Builder(host.main)
                .setTitle(R.string.string019a)
                .setView(input)
                .setPositiveButton(R.string.string01ca, this)
                .setNegativeButton(R.string.string0052, null)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String[] lines = input.getText().toString().split("\n", -1);
        if (lines.length != oldNames.length) return;
        for (int i = 0; i < lines.length; i++) {
            lines[i] = lines[i].trim();
            if (lines[i].length() == 0 || lines[i].contains("/")) return;
        }
        helper.dialog = null;
        helper.rename(path, oldNames, lines);
    }
}
