/*
 * Shows a details dialog for items selected in an archive listing. The constructor looks up the
 * content view, collects ten value views in id order and seven rows, and creates the dialog once.
 * fillValues hides rows that do not apply and fills in the current path, the total sizes and the
 * file and folder counts computed from fragment.source.entries. It then shows the dialog. A long
 * click shows the full path of the entry field when one is set.
 */
package unnamed;

import android.annotation.TargetApi;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import bin.emh.mt.pro.R;

import java.util.List;

public final class FileInfoDialog implements View.OnLongClickListener {
    public final AlertDialog dialog;
    public final FileBrowserFragment fragment;
    public final TextView[] valueViews;
    final TableRow row0173;
    public final TableRow row0174;
    final TableRow row0176;
    final TableRow row0179;
    public final TableRow row017a;
    public final TableRow row017b;
    public final TableRow row017c;
    public ParentDirectoryEntry entry;

    public FileInfoDialog(FileBrowserFragment fragment) {
        this.fragment = fragment;
        View content = fragment.host.findViewById(R.layout.layout0082);
        // Order matters: valueViews[i] is the view for ids[i]. fillValues writes the path to index
        // 1, the sizes to 3 and 4, and the counts to 7 and 8.
        int[] ids = {
                R.id.id0186,
                R.id.id0187,
                R.id.id018a,
                R.id.id018b,
                R.id.id018c,
                R.id.id018d,
                R.id.id018e,
                R.id.id018f,
                R.id.id0190,
                R.id.id0191};
        valueViews = new TextView[ids.length];
        for (int i = 0; i < valueViews.length; i++) {
            valueViews[i] = content.findViewById(ids[i]);
        }
        row0173 = content.findViewById(R.id.id0173);
        row0176 = content.findViewById(R.id.id0176);
        row0179 = content.findViewById(R.id.id0179);
        row017a = content.findViewById(R.id.id017a);
        row017b = content.findViewById(R.id.id017b);
        row017c = content.findViewById(R.id.id017c);
        row0174 = content.findViewById(R.id.id0174);
        dialog = fragment.host.newBuilder()
                .setView(content)
                .setPositiveButton(R.string.string0063, null)
                .create();
    }

    public static String pathOrRoot(String path) {
        // Maps null or empty to "/". For example, "" gives "/", while "lib/x86" is returned
        // unchanged.
        return (path == null || path.length() == 0) ? "/" : path;
    }

    @TargetApi(16)
    public final void fillValues(List<ParentDirectoryEntry> selectedItems) {
        // Rows are hidden on every call and never shown again in this class, so they stay hidden
        // when the dialog is reused.
        row0173.setVisibility(View.GONE);
        valueViews[1].setText(pathOrRoot(fragment.getCurrentPath()));
        LinkTextUtils.makeCopyable(valueViews[1]);
        row0176.setVisibility(View.GONE);

        long parentSize = 0;
        long parentCompressed = 0;
        ArchiveEntry[] entries = fragment.source.entries;
        int fc = 0, dc = 0;
        // Selected folders count every entry whose name starts with the folder entry's name:
        // directories into dc, files into fc and the sizes. Selected files match one
        // non-directory by exact name. An entry matched by several selections is counted once per
        // match.
        for (ArchiveEntry srcEntry : entries) {
            // The work per call is the number of entries times the number of selected items, and
            // nothing is cached between calls.
            for (ParentDirectoryEntry target : selectedItems) {
                if (target.isDirectory()) {
                    // Because this is a prefix test, an entry named exactly like the folder entry
                    // also matches and counts as a folder when it is a directory.
                    if (srcEntry.getName().startsWith(target.sourceEntry.getName())) {
                        if (srcEntry.isDirectory()) {
                            ++dc;
                        } else {
                            ++fc;
                            parentSize += srcEntry.getSize();
                            parentCompressed += srcEntry.getCompressedSize();
                        }
                    }
                } else {
                    if (!srcEntry.isDirectory() && srcEntry.getName().equals(target.sourceEntry.getName())) {
                        ++fc;
                        parentSize += srcEntry.getSize();
                        parentCompressed += srcEntry.getCompressedSize();
                    }
                }
            }
        }
        // Shows the formatted size followed by the raw count, so 2048 gives SizeFormatter's text
        // for 2048 followed by "(2048)".
        valueViews[3].setText(String.format("%s(%d)", SizeFormatter.format(parentSize), parentSize));
        valueViews[4].setText(String.format("%s(%d)", SizeFormatter.format(parentCompressed), parentCompressed));

        row0179.setVisibility(View.GONE);
        row017a.setVisibility(View.GONE);
        row0174.setVisibility(View.GONE);

        valueViews[7].setText(String.valueOf(fc));
        valueViews[8].setText(String.valueOf(dc));

        // Reuses the dialog created in the constructor rather than building a new one.
        dialog.show();
    }

    @Override
    public final boolean onLongClick(View v) {
        // entry is never assigned in this class. Without it nothing is shown, but the click is
        // still consumed by returning true.
        if (entry != null) {
            fragment.host.main.showMessage(R.string.string0109, entry.getFullPath(), false);
        }
        return true;
    }
}
