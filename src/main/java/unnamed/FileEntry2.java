package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

/**
 * A listing row: DownloadTask plus names, mime type, checksum and provider. It also holds the
 * thumbnail state chosen by computeStateId and filled in by onFailed.
 */
public final class FileEntry2 extends DownloadTask {
    public final String checksum;
    public final String parentPath2;
    public String displayName;
    public String name2;
    public String mimeType;
    public String extension;
    public boolean hidden;
    public boolean selected;
    final DocumentFile provider;
    public final String cacheKey;
    boolean restricted;
    boolean inaccessible;

    public FileEntry2(int mode, String name, String path, String parentPath2, long timestamp, String checksum, long size, String displayName, String name2, String mimeType, String extension, boolean hidden, boolean selected, DocumentFile provider) {
        super(name, path, size, timestamp, parentPath2, mode);
        this.parentPath2 = parentPath2;
        this.checksum = checksum;
        this.displayName = displayName;
        this.name2 = name2;
        this.mimeType = mimeType;
        this.extension = extension;
        this.hidden = hidden;
        this.selected = selected;
        this.provider = provider;
        // No separator between the parts: name "a.png", size 12 and parentPath2 "/x" give
        // "a.png12/x". A change of name or size gives a new key.
        cacheKey = name + size + parentPath2;
    }

    public FileEntry2(FileEntry2 entry) {
        super(entry);
        checksum = entry.checksum;
        name2 = entry.name2;
        displayName = entry.displayName;
        mimeType = entry.mimeType;
        extension = entry.extension;
        parentPath2 = entry.parentPath2;
        hidden = entry.hidden;
        selected = entry.selected;
        provider = entry.provider;
        cacheKey = entry.cacheKey;
    }

    /**
     * The ".." row put at the top of non-root listings. It has no provider, so getUri falls back
     * to a file path.
     */
    static FileEntry2 parentEntry() {
        return new FileEntry2(DisplayMode.MODE_ONE, "..", "", "", 0, "", -1, "", "", "", "", false, false, null);
    }

    /**
     * Returns true only on a cache hit, after clearing pending and using the cached bitmap as the
     * icon. A miss leaves both fields unchanged.
     */
    private boolean loadThumbnail() {
        Bitmap bitmap = ThumbnailCache.dk_get(cacheKey);
        if (bitmap != null) {
            pending = false;
            fileType = BitmapHolder.wrap(bitmap);
            return true;
        }
        return false;
    }

    public final void rename(String newName, String newDisplayName) {
        name2 = newName;
        displayName = newDisplayName;
    }

    /**
     * Sets an icon at once and returns the case number of the deferred load in onFailed. 0 means
     * none. 1 is a package icon by name for restricted directories, 2 an APK icon, 3 an image
     * thumbnail, 4 a video thumbnail, and 5 a folder icon by full path for inaccessible
     * directories. Every nonzero return sets a placeholder first.
     */
    @Override
    protected final int computeStateId() {
        if (isMedia() || isFolder()) {
            if (restricted) {
                // Restricted entries are looked up by name, not cacheKey, matching the load by
                // name in case 1.
                Bitmap bitmap = ThumbnailCache.dk_get(name);
                boolean loaded = false;
                if (bitmap != null) {
                    pending = false;
                    fileType = BitmapHolder.wrap(bitmap);
                    loaded = true;
                }
                if (!loaded) {
                    fileType = FileListConfig.drawableSlot03;
                    return 1;
                }
            } else if (inaccessible) {
                if (!loadThumbnail()) {
                    fileType = FileListConfig.drawableSlot03;
                    return 5;
                }
            } else {
                // Other directories get the folder icon and no deferred load.
                fileType = FileListConfig.drawableSlot03;
            }
        } else if (mime.equals("application/vnd.android.package-archive")) {
            if (!loadThumbnail()) {
                fileType = FileListConfig.drawableSlot00;
                return 2;
            }
        } else if (mime.startsWith("image/")) {
            if (!loadThumbnail()) {
                fileType = FileListConfig.drawableSlot09;
                return 3;
            }
        } else if (!mime.startsWith("video/")) {
            // Non-video types outside the cases above return 0 and get no deferred load.
            resolveMimeType();
        } else if (!loadThumbnail()) {
            fileType = FileListConfig.drawableSlot06;
            return 4;
        }
        return 0;
    }

    public final Uri getUri() {
        // Provider-backed entries use the provider URI; others use a file URI of the full path.
        return provider == null ? Uri.fromFile(new File(getFullPath())) : provider.getUri();
    }

    /**
     * False for any entry where isDirectoryLike() is false, whatever its name. Otherwise the
     * extension test ignores case, so "A.ZIP" matches.
     */
    public final boolean isArchive() {
        if (!isDirectoryLike()) {
            return false;
        }
        String lowerName = name.toLowerCase();
        return lowerName.endsWith(".zip") || lowerName.endsWith(".apk") || lowerName.endsWith(".jar");
    }

    /**
     * Adds displayName, mimeType, extension and checksum to the base comparison. name2, hidden,
     * selected and provider do not take part.
     */
    @Override
    public final boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        FileEntry2 entry = (FileEntry2) obj;
        if (!DownloadTask.equalsSafe(this.displayName, entry.displayName)) {
            return false;
        } else if (!DownloadTask.equalsSafe(this.mimeType, entry.mimeType)) {
            return false;
        } else if (!DownloadTask.equalsSafe(this.extension, entry.extension)) {
            return false;
        } else if (!DownloadTask.equalsSafe(this.checksum, entry.checksum)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Each case falls back to a fixed placeholder when wrap yields null. Codes outside 1 to 5,
     * including 0, leave fileType unchanged.
     */
    @Override
    protected final void onFailed(int iconFlag) {
        BitmapHolder thumbHolder;
        switch (iconFlag) {
            case 1:
                thumbHolder = BitmapHolder.wrap(ThumbnailCache2.loadPackageIcon(name));
                if (thumbHolder == null) {
                    thumbHolder = FileListConfig.drawableSlot03;
                }
                this.fileType = thumbHolder;
                return;
            case 2:
                if (provider == null) {
                    thumbHolder = BitmapHolder.wrap(ThumbnailCache2.createThumbnail(FileEntry2.this));
                } else {
                    thumbHolder = BitmapHolder.wrap(AppIconLoader.loadIcon(provider.getUri(), cacheKey));
                }
                if (thumbHolder == null) {
                    thumbHolder = FileListConfig.drawableSlot01;
                }
                this.fileType = thumbHolder;
                return;
            case 3:
                thumbHolder = BitmapHolder.wrap(ThumbnailCache2.loadThumbnailFor(FileEntry2.this));
                if (thumbHolder == null) {
                    thumbHolder = FileListConfig.drawableSlot10;
                }
                this.fileType = thumbHolder;
                return;
            case 4:
                thumbHolder = BitmapHolder.wrap(ThumbnailCache2.loadVideoThumbnailFor(FileEntry2.this));
                if (thumbHolder == null) {
                    thumbHolder = FileListConfig.drawableSlot07;
                }
                this.fileType = thumbHolder;
                return;
            case 5:
                thumbHolder = BitmapHolder.wrap(ThumbnailCache2.loadApkFolderIcon(getFullPath()));
                if (thumbHolder == null) {
                    thumbHolder = FileListConfig.drawableSlot03;
                }
                this.fileType = thumbHolder;
                break;
        }
    }

    public final void setName(String newName) {
        name2 = newName;
        // Keeps the first character of the old displayName: "*old" renamed to "new" becomes
        // "*new". An empty displayName throws StringIndexOutOfBoundsException.
        displayName = displayName.charAt(0) + newName;
    }

    public final void setMimeType(String mimeType, String type2) {
        this.mimeType = mimeType;
        extension = type2;
    }
}
