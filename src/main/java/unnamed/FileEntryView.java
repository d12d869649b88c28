/*
 * Shows a details dialog for a file entry and handles clicks made on it. The constructor inflates
 * the layout, binds eleven labels and the table rows, and shows the dialog at once. setDetails
 * fills the size and count labels, and FolderSizeCalculator can update it while a scan runs. A
 * click dismisses the dialog, resolves the path shown in labels[10], queues its name in the page's
 * pending selection list and navigates to its parent directory. A long click copies the selected
 * folder's full path.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import bin.emh.mt.pro.R;

import java.io.File;

public final class FileEntryView implements View.OnClickListener, View.OnLongClickListener {
    final FolderSizeCalculator controller;
    public final FtpBrowserPage activity;
    public final TextView[] labels = new TextView[11];
    public final TableRow nameRow, sizeRow, dateRow, permissionRow, ownerRow, groupRow;
    public final View detailsView;
    public final AlertDialog dialog;
    public FileEntry6 selectedFolder;
    boolean pending = false;
    @SuppressLint("SetTextI18n")
    public final void setDetails(long fileSize, int fileCount, int folderCount) {
        // The size appears twice, as SizeFormatter's text and as the raw byte count in
        // parentheses; for 2048 the label ends with "(2048)".
        this.labels[3].setText(SizeFormatter.format(fileSize) + "(" + fileSize + ")");
        this.labels[8].setText(String.valueOf(fileCount));
        this.labels[9].setText(String.valueOf(folderCount));
    }

    public FileEntryView(FtpBrowserPage activity, FolderSizeCalculator controller) {
        this.activity = activity;
        View contentView = this.activity.host.main.inflate(R.layout.layout005a);
        // Each labels[i] is bound to ids[i], so this order fixes the indices: the last id becomes
        // labels[10], the path that onClick reads.
        int[] ids = new int[]{R.id.id0186, R.id.id0187, R.id.id018a, R.id.id018b, R.id.id018c, R.id.id018d, R.id.id018e, R.id.id018f, R.id.id0190, R.id.id0191, R.id.id0188};
        for (int i = 0; i < 11; i++) {
            this.labels[i] = (TextView) contentView.findViewById(ids[i]);
        }
        this.labels[5].setTypeface(Typeface.MONOSPACE);
        this.nameRow = (TableRow) contentView.findViewById(R.id.id0173);
        this.sizeRow = (TableRow) contentView.findViewById(R.id.id0176);
        this.dateRow = (TableRow) contentView.findViewById(R.id.id0178);
        contentView.findViewById(R.id.id0179).setVisibility(View.GONE);
        this.permissionRow = (TableRow) contentView.findViewById(R.id.id017a);
        this.ownerRow = (TableRow) contentView.findViewById(R.id.id017b);
        this.groupRow = (TableRow) contentView.findViewById(R.id.id017c);
        this.detailsView = contentView.findViewById(R.id.id00f1);
        this.controller = controller;
        // The positive button has a null listener, so pressing it only closes the dialog.
        this.dialog = this.activity.host.newBuilder().setView(contentView).setPositiveButton(R.string.string0063, null).show();
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        String path = this.labels[10].getText().toString();
        // Relative targets are resolved against the entry's directory
        if (!path.startsWith("/")) {
            path = this.labels[1].getText().toString() + path;
        }
        File file = new File(path);
        // Only the last path segment is added to the page's pending selection list.
        this.activity.pendingSelectionPaths.add(file.getName());
        // getParent drops the final name, so /a/b/c.txt gives /a/b; the next step adds the
        // trailing slash, giving /a/b/, the same form as currentPath.
        String targetDir = file.getParent();
        if (!targetDir.endsWith("/")) {
            targetDir = targetDir + "/";
        }
        // The first argument to onNavigate is true only when the target differs from the current
        // directory.
        boolean newDir = !targetDir.equals(this.activity.currentPath);
        if (newDir) {
            this.activity.onNavigate(true, targetDir, false);
        } else {
            this.activity.onNavigate(false, targetDir, false);
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        // The path is copied only when a folder is selected, but the method always returns true,
        // so the long click is consumed either way.
        if (this.selectedFolder != null) {
            this.activity.host.main.copyText(this.selectedFolder.getFullPath(), R.string.string0109);
        }
        return true;
    }
}
