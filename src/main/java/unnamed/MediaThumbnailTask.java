/*
 * Chooses an icon for a file in two steps. getRequestSize returns 0 when the result is already
 * final, either a cached bitmap or a type icon from resolveIcon. Otherwise it sets a placeholder
 * and returns 2 for APK, 3 for image or 4 for video files. onPrepared then runs the loader for
 * that code and replaces the placeholder, falling back to a type-specific drawable when the loader
 * yields nothing.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Thumbnails for APK, image and video files, looked up first in ThumbnailCache under cacheKey.
 */
public final class MediaThumbnailTask extends AsyncImageLoader {
    private final String cacheKey;
    private final String filePath;

    public MediaThumbnailTask(String path, String mimeType, boolean isDirectory, String cacheKey, String filePath) {
        super(path, mimeType, isDirectory);
        this.cacheKey = cacheKey;
        this.filePath = filePath;
    }

    /**
     * On a hit, pending is cleared and the cached bitmap becomes the result, so no loader step is
     * needed.
     */
    private boolean loadCached() {
        Bitmap bitmap = ThumbnailCache.get(this.cacheKey);
        if (bitmap != null) {
            this.pending = false;
            this.result = BitmapHolder.wrap(bitmap);
            return true;
        }
        return false;
    }

    @Override
    protected final int getRequestSize() {
        // The APK type must match exactly, while image and video match by prefix, so "image/png"
        // and "video/mp4" both qualify.
        if (this.mimeType.equals("application/vnd.android.package-archive")) {
            if (loadCached()) {
                return 0;
            }
            this.result = FileListConfig.drawableSlot00;
            return 2;
        } else if (this.mimeType.startsWith("image/")) {
            if (loadCached()) {
                return 0;
            }
            this.result = FileListConfig.drawableSlot09;
            return 3;
        } else if (this.mimeType.startsWith("video/")) {
            if (loadCached()) {
                return 0;
            }
            this.result = FileListConfig.drawableSlot06;
            return 4;
        } else {
            // Any type that passes none of the checks above gets its icon at once.
            resolveIcon();
            return 0;
        }
    }

    @Override
    protected final void onPrepared(int type) {
        switch (type) {
            case 2: {
                // Each loader gets the same filePath and cacheKey; a null result leaves the
                // matching fallback drawable.
                BitmapHolder bitmapHolder = BitmapHolder.wrap(ThumbnailCache2.loadApkIcon(this.filePath, this.cacheKey));
                this.result = bitmapHolder != null ? bitmapHolder : FileListConfig.drawableSlot01;
                return;
            }
            case 3: {
                BitmapHolder bitmapHolder = BitmapHolder.wrap(ThumbnailCache2.loadOrCreateThumbnail(this.filePath, this.cacheKey));
                this.result = bitmapHolder != null ? bitmapHolder : FileListConfig.drawableSlot10;
                return;
            }
            case 4: {
                BitmapHolder bitmapHolder = BitmapHolder.wrap(ThumbnailCache2.loadVideoFrameThumb(this.filePath, this.cacheKey));
                this.result = bitmapHolder != null ? bitmapHolder : FileListConfig.drawableSlot07;
                return;
            }
            // Code 0 and any other value keep the result set in getRequestSize.
            default:
                return;
        }
    }
}
