/*
 * Supplies the icon for an entry inside a zip archive in two steps. getRequestSize sets a final
 * result and returns 0, or it sets a placeholder and returns 1 when an image thumbnail still has
 * to be read from the archive. onPrepared does that read.
 */
package unnamed;

import android.graphics.Bitmap;

public final class ImageThumbnailTask extends AsyncImageLoader {
    private final ArchiveEntry entry;
    private final ZipArchiveReader reader;

    public ImageThumbnailTask(String path, String mimeType, boolean isDirectory, ArchiveEntry entry, ZipArchiveReader reader) {
        super(path, mimeType, isDirectory);
        this.entry = entry;
        this.reader = reader;
    }

    @Override
    protected final int getRequestSize() {
        if (this.mimeType.startsWith("image/")) {
            if (FileListConfig.showZipThumbnail) {
                // Keyed by the entry's CRC in lowercase hex; for example CRC 0x1A2B gives the key
                // "1a2b".
                Bitmap bitmap = ThumbnailCache.get(Long.toHexString(this.entry.getCrc()));
                if (bitmap != null) {
                    this.pending = false;
                    this.result = BitmapHolder.wrap(bitmap);
                }
                if (bitmap != null) {
                    return 0;
                }
                this.result = FileListConfig.drawableSlot09;
                return 1;
            }
            // With zip thumbnails turned off, images keep the placeholder as their final result.
            this.result = FileListConfig.drawableSlot09;
            return 0;
        }
        resolveIcon();
        return 0;
    }

    @Override
    protected final void onPrepared(int type) {
        if (type == 1) {
            BitmapHolder holder = null;
            try {
                holder = BitmapHolder.wrap(ThumbnailCache2.loadRemoteImage(this.entry, this.reader));
            } catch (Throwable th) {
                ErrorLogger.log(th);
            }
            // A read that throws, or a wrap that yields null, falls back to drawableSlot10.
            this.result = holder != null ? holder : FileListConfig.drawableSlot10;
        }
    }
}
