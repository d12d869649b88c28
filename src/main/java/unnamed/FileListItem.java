package unnamed;

import android.graphics.Bitmap;

/**
 * Row of an ArchivePage (a RAR archive): a folder or file inside the archive, or the ".."
 * entry, which has no archive entry.
 */
public final class FileListItem extends DownloadTask {
    /** Archive entry; null for ".." and for folders that have no entry of their own. */
    public final StreamEntry entry;
    /** Reader the entry belongs to, for thumbnails. */
    private final ArchiveReader reader;

    private FileListItem() {
        super("..", null, -1L, 0L, null, DisplayMode.MODE_ONE);
        entry = null;
        reader = null;
    }

    /**
     * @param name shown name (last part of the path)
     * @param parentPath folder inside the archive
     * @param isDirectory whether the row is a folder
     */
    FileListItem(String name, String parentPath, boolean isDirectory, StreamEntry entry, ArchiveReader reader) {
        super(name, parentPath, entry == null ? 0L : entry.getSize(), entry == null ? 0L : entry.getTime(),
                entry == null ? null : DateFormatter.shortFormat.format(entry.getTime()),
                isDirectory ? DisplayMode.MODE_THREE : DisplayMode.MODE_TWO);
        this.entry = entry;
        this.reader = reader;
    }

    /** The ".." row. */
    public static FileListItem createParent() {
        return new FileListItem();
    }

    public boolean isParentEntry() {
        return isFolder();
    }

    @Override
    protected int computeStateId() {
        // Same icon rules as the zip rows (ParentDirectoryEntry); thumbnails are keyed by CRC.
        if (isMedia() || isFolder()) {
            fileType = FileListConfig.drawableSlot03;
        } else {
            if (!mime.startsWith("image/")) {
                resolveMimeType();
                return 0;
            }
            if (!FileListConfig.showZipThumbnail || entry == null) {
                fileType = FileListConfig.drawableSlot09;
                return 0;
            }
            Bitmap b = ThumbnailCache.get(Long.toHexString(entry.getCrc()));
            if (b != null) {
                pending = false;
                fileType = BitmapHolder.wrap(b);
            } else {
                fileType = FileListConfig.drawableSlot09;
                return 1;
            }
        }
        return 0;
    }

    @Override
    protected void onFailed(int stateId) {
        if (stateId == 1) {
            BitmapHolder icon = null;
            try {
                icon = BitmapHolder.wrap(ThumbnailCache2.loadStreamedImage(entry, reader.archive));
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
            fileType = icon == null ? FileListConfig.drawableSlot10 : icon;
        }
    }
}
