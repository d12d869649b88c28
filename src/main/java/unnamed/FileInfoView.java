package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import bin.emh.mt.pro.R;

import java.util.List;

/**
 * Properties dialog of an ArchivePage (a RAR archive), on the same layout as FileInfoDialog:
 * name, folder, type, size, packed size, date, CRC and the file and folder counts.
 */
public final class FileInfoView implements View.OnLongClickListener {
    public final AlertDialog dialog;
    public final ArchivePage page;
    /** Value views: 0 name, 1 folder, 2 type, 3 size, 4 packed size, 5 date, 6 CRC, 7 files, 8 folders. */
    public final TextView[] infoFields;
    /** Rows hidden when several items are described. */
    final TableRow nameRow;
    final TableRow extraRow;
    final TableRow typeRow;
    final TableRow dateRow;
    /** Row of the CRC value. */
    public final TableRow permRow;
    /** Row of the file count. */
    public final TableRow ownerRow;
    /** Row of the folder count. */
    public final TableRow linkRow;
    /** Item shown when one item is described; its path is shown on long click. */
    public FileListItem selected;

    public FileInfoView(ArchivePage page) {
        this.page = page;
        View content = page.host.findViewById(R.layout.layout0082);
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
        infoFields = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            infoFields[i] = (TextView) content.findViewById(ids[i]);
        }
        nameRow = (TableRow) content.findViewById(R.id.id0173);
        extraRow = (TableRow) content.findViewById(R.id.id0174);
        typeRow = (TableRow) content.findViewById(R.id.id0176);
        dateRow = (TableRow) content.findViewById(R.id.id0179);
        permRow = (TableRow) content.findViewById(R.id.id017a);
        ownerRow = (TableRow) content.findViewById(R.id.id017b);
        linkRow = (TableRow) content.findViewById(R.id.id017c);
        dialog = new AlertDialog.Builder(page.host.main)
                .setView(content)
                .setPositiveButton(R.string.string0063, null)
                .create();
    }

    /** A null or empty path is shown as "/". */
    public static String pathOrRoot(String path) {
        return (path == null || path.length() == 0) ? "/" : path;
    }

    /**
     * Shows totals over several selected items: folders count everything below them, files
     * count themselves.
     */
    public final void populate(List<FileListItem> items) {
        nameRow.setVisibility(View.GONE);
        infoFields[1].setText(pathOrRoot(page.getCurrentPath()));
        LinkTextUtils.makeCopyable(infoFields[1]);
        typeRow.setVisibility(View.GONE);
        long size = 0;
        long packed = 0;
        int files = 0;
        int folders = 0;
        for (StreamEntry e : page.stream.entries) {
            for (FileListItem item : items) {
                String base = item.getFullPath();
                while (base.startsWith("/")) base = base.substring(1);
                boolean hit = item.isDirectory() ? e.name.startsWith(base + "/") || e.name.equals(base) : e.name.equals(base);
                if (!hit) continue;
                if (e.isDirectory()) {
                    folders++;
                } else {
                    files++;
                    size += e.getSize();
                    packed += e.getCompressedSize();
                }
            }
        }
        infoFields[3].setText(String.format("%s(%d)", SizeFormatter.format(size), size));
        infoFields[4].setText(String.format("%s(%d)", SizeFormatter.format(packed), packed));
        dateRow.setVisibility(View.GONE);
        permRow.setVisibility(View.GONE);
        extraRow.setVisibility(View.GONE);
        infoFields[7].setText(String.valueOf(files));
        infoFields[8].setText(String.valueOf(folders));
        dialog.show();
    }

    @Override
    public final boolean onLongClick(View v) {
        if (selected != null) {
            page.host.main.showMessage(R.string.string0109, selected.getFullPath(), false);
        }
        return true;
    }
}
