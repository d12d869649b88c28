/*
 * Wraps an archive entry as a listing row built on DownloadTask, keeping the entry and its reader
 * for later thumbnail loading. The private no-argument form builds the ".." row with no entry and
 * no reader. computeStateId picks the row's icon and returns 1 when an image thumbnail is missing
 * from the cache. onFailed, when given state 1, loads that thumbnail from the archive and falls
 * back to a placeholder if loading fails.
 */
package unnamed;

import android.graphics.Bitmap;

/** Listing entry for an item inside an archive; the no-argument form is the ".." entry. */
public final class ParentDirectoryEntry extends DownloadTask {

    /** Entry source. */
    public final ArchiveEntry sourceEntry;
    /** Zip file reader. */
    private final ZipArchiveReader archive;

    private ParentDirectoryEntry() {
        // The ".." row has size -1 and null fields, and its sourceEntry and archive stay null, so
        // thumbnail code reading them must not run for it.
        super("..", null, -1L, 0L, null, DisplayMode.MODE_ONE);
        sourceEntry = null;
        archive = null;
    }

    /**
     * Constructor.
     * @param entry entry
     * @param zipFileReader zip file reader
     */
    public ParentDirectoryEntry(final ArchiveEntry entry, final ZipArchiveReader zipFileReader) {
        // Directories get MODE_THREE and files MODE_TWO. The date text is formatted once from the
        // entry time.
        super(entry.name, entry.prefix, entry.getSize(), entry.getTime(), DateFormatter.shortFormat.format(entry.getTime()),
                entry.isDirectory() ? DisplayMode.MODE_THREE : DisplayMode.MODE_TWO);
        sourceEntry = entry;
        archive = zipFileReader;
    }

    /**
     * Create the ".." entry.
     * @return entry
     */
    public static ParentDirectoryEntry create() {
        return new ParentDirectoryEntry();
    }

    /** Whether this is the ".." row. */
    public boolean isParentEntry() {
        return isFolder();
    }

    @Override
    protected int computeStateId() {
        // Media and folder rows take one fixed drawable and need no loading, so they return 0.
        if (isMedia() || isFolder()) {
            fileType = FileListConfig.drawableSlot03;
        } else {
            // Non-image files resolve an icon from their MIME type, and their state is 0.
            if (!mime.startsWith("image/")) {
                resolveMimeType();
                return 0;
            }
            // With archive thumbnails turned off, images show a placeholder and no load is
            // requested.
            if (!FileListConfig.showZipThumbnail) {
                fileType = FileListConfig.drawableSlot09;
                return 0;
            }
            // The cache key is the entry's CRC in hex, for example a CRC of 255 gives "ff", so
            // entries with equal CRCs share one cached thumbnail.
            Bitmap b = ThumbnailCache.get(Long.toHexString(sourceEntry.getCrc()));
            boolean cached = b != null;
            if (cached) {
                pending = false;
                fileType = BitmapHolder.wrap(b);
            }
            // On a cache miss the placeholder is shown and 1 is returned to mark that a thumbnail
            // load is needed.
            if (!cached) {
                fileType = FileListConfig.drawableSlot09;
                return 1;
            }
        }
        return 0;
    }

    @Override
    protected void onFailed(final int stateId) {
        // Only state 1 loads a thumbnail. Any Throwable from decoding or reading is logged, and a
        // separate fallback drawable replaces the placeholder.
        if (stateId == 1) {
            BitmapHolder icon = null;
            try {
                icon = BitmapHolder.wrap(ThumbnailCache2.loadRemoteImage(sourceEntry, archive));
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
            fileType = icon == null ? FileListConfig.drawableSlot10 : icon;
        }
    }
}
