package unnamed;

import android.view.View;

import bin.mt.plus.Main;

import java.io.InputStream;

/**
 * Finds, for a file under res/ of an APK shown in the properties dialog, the resource it
 * belongs to: the folder gives the type ("res/drawable-hdpi/icon.png" is a drawable) and the
 * name without extension the key, looked up in the archive's resources.arsc. When found, the
 * dialog's extra row shows it as "@type/key (0x7f020001)".
 */
final class ResourceSearchRunnable implements Runnable {
    private final FileInfoDialog dialog;
    private final ArchiveEntry arscEntry;
    private final ParentDirectoryEntry item;

    ResourceSearchRunnable(FileInfoDialog dialog, ArchiveEntry arscEntry, ParentDirectoryEntry item) {
        this.dialog = dialog;
        this.arscEntry = arscEntry;
        this.item = item;
    }

    @Override
    public final void run() {
        String path = item.sourceEntry.getName();
        String[] parts = path.split("/");
        if (parts.length != 3 || !parts[0].equals("res")) return;
        String folder = parts[1];
        int dash = folder.indexOf('-');
        final String type = dash < 0 ? folder : folder.substring(0, dash);
        String file = parts[2];
        int dot = file.indexOf('.');
        final String key = dot < 0 ? file : file.substring(0, dot);
        try {
            InputStream in = dialog.fragment.source.reader.getInputStream(arscEntry);
            final int id;
            ResourceInputStream table = new ResourceInputStream(in);
            try {
                id = ResourceResolver.findResourceId(table, 0x7f, type, key);
            } finally {
                table.close();
                in.close();
            }
            if (id == -1) return;
            Main.postToUi(new Runnable() {
                @Override
                public void run() {
                    dialog.valueViews[9].setText(String.format("@%s/%s (0x%08x)", type, key, id));
                    dialog.row0174.setVisibility(View.VISIBLE);
                }
            });
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }
}
