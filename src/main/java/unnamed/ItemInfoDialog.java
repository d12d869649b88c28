/*
 * Builds a file information dialog from a layout once: eleven value views, table rows, a progress
 * bar and two buttons, with the dialog created but not shown. The two buttons and the neutral and
 * negative dialog buttons start a SearchTask or a ScanController with this object and set changed.
 * onDismiss writes the selected entry's owner, group and mode back into the view, refreshes the
 * adapter, clears scanTask.subDialogOpen and shows the dialog again. Clicking the link-target view
 * navigates to the link, and a long click copies the full path.
 */
package unnamed;

import android.support.v7.app.AlertDialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import bin.emh.mt.pro.R;

import java.io.File;

/**
 * The file information dialog.
 */
public final class ItemInfoDialog implements
        DialogInterface.OnClickListener, View.OnClickListener,
        View.OnLongClickListener, DialogInterface.OnDismissListener {
    /**
     * The index order follows the ids array in the constructor: index 3 shows size, 5 to 7 owner,
     * group and mode, 8 and 9 file and directory counts, and 10 is the clickable link target;
     * index 1's text is the base for relative links.
     */
    public final TextView[] valueViews = new TextView[11];

    public final FileBrowserPage activity;
    public final AlertDialog dialog;

    public final TableRow nameRow, pathRow;
    public final TableRow sizeRow, dateRow;
    public final TableRow md5Row, sha1Row, crc32Row;

    public final View progressBar, primaryButton, secondaryButton;

    /**
     * Its subDialogOpen flag is reset to false in onDismiss.
     */
    final PropertiesDialog scanTask;

    /**
     * Set to true whenever a search or scan action is started from this dialog.
     */
    boolean changed = false;
    /**
     * Must be non-null before the link view is clicked, since onClick reads its fields without a
     * check.
     */
    public FileEntry2 selected = null;

    public ItemInfoDialog(FileBrowserPage page, PropertiesDialog scanTask) {
        activity = page;
        View view = activity.helper.findViewById(R.layout.layout005a);
        int[] ids = new int[]{
                R.id.id0186, R.id.id0187,
                R.id.id018a, R.id.id018b, R.id.id018c,
                R.id.id018d, R.id.id018e, R.id.id018f,
                R.id.id0190, R.id.id0191, R.id.id0188
        };
        // ids and valueViews both hold 11 entries, so each position in ids fixes what that index
        // shows.
        for (int i = 0; i < valueViews.length; ++i)
            valueViews[i] = (TextView) view.findViewById(ids[i]);
        valueViews[5].setTypeface(Typeface.MONOSPACE);

        nameRow = (TableRow) view.findViewById(R.id.id0173);
        pathRow = (TableRow) view.findViewById(R.id.id0176);
        sizeRow = (TableRow) view.findViewById(R.id.id0178);
        dateRow = (TableRow) view.findViewById(R.id.id0179);
        md5Row = (TableRow) view.findViewById(R.id.id017a);
        sha1Row = (TableRow) view.findViewById(R.id.id017b);
        crc32Row = (TableRow) view.findViewById(R.id.id017c);
        progressBar = view.findViewById(R.id.id00f1);
        primaryButton = view.findViewById(R.id.id0026);
        secondaryButton = view.findViewById(R.id.id0027);

        this.primaryButton.setOnClickListener(this);
        this.secondaryButton.setOnClickListener(this);

        this.scanTask = scanTask;
        // Only created here; showing it is left to callers and to onDismiss.
        dialog = activity.helper.newBuilder()
                .setView(view)
                .setPositiveButton(R.string.string0063, null)
                .create();
    }

    @SuppressLint("SetTextI18n")
    public final void showStats(long size, int files, int dirs) {
        // For size 1536 the text is SizeFormatter's output followed by "(1536)".
        valueViews[3].setText(SizeFormatter.format(size) + "(" + size + ")");
        valueViews[8].setText(String.valueOf(files));
        valueViews[9].setText(String.valueOf(dirs));
    }

    public final void onClick(DialogInterface dialog, int which) {
        /* Handles the neutral and negative dialog buttons */
        switch (which) {
            // The neutral button opens a SearchTask and BUTTON2, the negative button, starts a
            // ScanController; both receive this object.
            case DialogInterface.BUTTON_NEUTRAL:
                new SearchTask(activity).show(this);
                changed = true;
                return;
            case DialogInterface.BUTTON2:
                new ScanController(activity).execute(this);
                changed = true;
                break;
        }
    }

    public final void onClick(View v) {
        if (v == valueViews[10]) {
            dialog.dismiss();
            // A directory link is opened directly with onPathSet. For a file, a relative link gets
            // index 1's text as prefix: "/sdcard/" plus "a/b.txt" gives "/sdcard/a/b.txt". Its
            // name "b.txt" is added to pendingSelectionPaths, and its parent becomes "/sdcard/a/".
            String link = selected.linkTarget;
            if (selected.isDirectory()) activity.onPathSet(link);
            else {
                if (!link.startsWith("/"))
                    link = valueViews[1].getText().toString() + link;
                File f = new File(link);
                activity.pendingSelectionPaths.add(f.getName());
                String parent = f.getParent();
                // A link with no parent component, such as a bare "x" after an empty prefix, is
                // passed to onPathSet as it stands.
                if (parent == null)
                    activity.onPathSet(link);
                else {
                    if (!parent.endsWith("/")) parent = parent + "/";
                    // The first argument is true only when the parent differs from the current
                    // path.
                    activity.onNavigate(
                            !parent.equals(activity.currentPath),
                            parent, false);
                }
            }
        } else if (v == primaryButton) {
            dialog.dismiss();
            new SearchTask(activity).show(this);
            changed = true;
        } else if (v == secondaryButton) {
            dialog.dismiss();
            new ScanController(activity).execute(this);
            changed = true;
        }
    }

    /**
     * The argument is never read, so callers may pass null; the dialog is shown again after each
     * sub-dialog closes.
     */
    public final void onDismiss(DialogInterface dialog) {
        if (selected != null) {
            valueViews[5].setText(selected.ownerName);
            valueViews[6].setText(selected.groupName);
            valueViews[7].setText(selected.modeName);
        }
        activity.getAdapter().notifyDataSetChanged();
        scanTask.subDialogOpen = false;
        this.dialog.show();
    }

    public final boolean onLongClick(View v) {
        /* Copies the full path of the selected entry */
        if (selected != null) {
            activity.helper.main.copyText(selected.getFullPath(), R.string.string0109);
        }
        // Returns true to consume the long click even when nothing is selected.
        return true;
    }
}
