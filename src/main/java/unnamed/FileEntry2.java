package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

/**
 * A row of the local file list: DownloadTask plus what the listing (FileEntry3) tells about the
 * entry: date text, link target, permission strings, owner, group and its document, when it lies
 * in a storage reached through the document provider. It also holds the thumbnail state chosen by
 * computeStateId and filled in by onFailed.
 */
public final class FileEntry2 extends DownloadTask {
    /** Where a symbolic link points; null for other entries. */
    public final String linkTarget;
    /** The modification date as listed. */
    public final String attributes;
    /** Permissions with the type character, such as "drwxr-xr-x". */
    public String permissionString;
    /** Permissions without the type character, such as "rwxr-xr-x". */
    public String modeName;
    public String ownerName;
    public String groupName;
    /** True when the listing allows changing owner, group and permissions. */
    public boolean editable;
    /** True when owner, group and permissions were read from the filesystem. */
    public boolean hasStat;
    final DocumentEntry provider;
    public final String cacheKey;
    boolean restricted;
    boolean inaccessible;

    public FileEntry2(int mode, String name, String path, String attributes, long timestamp, String linkTarget, long size, String permissionString, String modeName, String ownerName, String groupName, boolean editable, boolean hasStat, DocumentEntry provider) {
        super(name, path, size, timestamp, attributes, mode);
        this.attributes = attributes;
        this.linkTarget = linkTarget;
        this.permissionString = permissionString;
        this.modeName = modeName;
        this.ownerName = ownerName;
        this.groupName = groupName;
        this.editable = editable;
        this.hasStat = hasStat;
        this.provider = provider;
        // No separator between the parts: name "a.png", size 12 and date "2020-01-01 10:00" give
        // "a.png122020-01-01 10:00". A change of name, size or date gives a new key.
        cacheKey = name + size + attributes;
    }

    public FileEntry2(FileEntry2 entry) {
        super(entry);
        linkTarget = entry.linkTarget;
        modeName = entry.modeName;
        permissionString = entry.permissionString;
        ownerName = entry.ownerName;
        groupName = entry.groupName;
        attributes = entry.attributes;
        editable = entry.editable;
        hasStat = entry.hasStat;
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
        Bitmap bitmap = ThumbnailCache.get(cacheKey);
        if (bitmap != null) {
            pending = false;
            fileType = BitmapHolder.wrap(bitmap);
            return true;
        }
        return false;
    }

    public final void setPermissions(String newPermissionString, String newModeName) {
        permissionString = newPermissionString;
        modeName = newModeName;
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
                Bitmap bitmap = ThumbnailCache.get(name);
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
     * Adds the permission string, owner, group and link target to the base comparison. The mode
     * name, the flags and provider do not take part.
     */
    @Override
    public final boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        FileEntry2 entry = (FileEntry2) obj;
        if (!DownloadTask.equalsSafe(this.permissionString, entry.permissionString)) {
            return false;
        } else if (!DownloadTask.equalsSafe(this.ownerName, entry.ownerName)) {
            return false;
        } else if (!DownloadTask.equalsSafe(this.groupName, entry.groupName)) {
            return false;
        } else if (!DownloadTask.equalsSafe(this.linkTarget, entry.linkTarget)) {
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

    public final void setPermissions(String newModeName) {
        modeName = newModeName;
        // Keeps the type character of the old permission string: "drwx------" given "rwxr-xr-x"
        // becomes "drwxr-xr-x". An empty permission string throws StringIndexOutOfBoundsException.
        permissionString = permissionString.charAt(0) + newModeName;
    }

    public final void setOwnerAndGroup(String owner, String group) {
        ownerName = owner;
        groupName = group;
    }
}
