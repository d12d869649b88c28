/*
 * Models one file-list entry and loads its icon into a reused ImageView. The constructor fixes the
 * entry's identity and its MIME type, and resolveMimeType picks a shared icon for that type.
 * loadInto tags a view with the entry and shows the icon. When the subclass's computeStateId gives
 * a nonzero id, either load or a background task on the list's executor calls onFailed and posts a
 * cross-fade to TransitionHandler. The view's tag is rechecked before posting and again before
 * applying, so a view reused for another entry is left alone.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.widget.ImageView;

public abstract class DownloadTask implements Marker2 {
    /**
     * TransitionHandler is built with its no-argument constructor, so messages run on the looper
     * of the thread that first initializes this class. Every fade, from any thread, goes through
     * it.
     */
    private static final Handler mainHandler = new TransitionHandler();

    /**
     * Builds the fade on the calling thread, capturing the view's current drawable and the task's
     * bitmap at that moment, then posts it as message 0.
     */
    private static void enqueue(DownloadTask task) {
        FadeTransition transition = new FadeTransition(task);
        mainHandler.sendMessage(mainHandler.obtainMessage(0, transition));
    }

    boolean scheduled;
    public final String name;
    public final String parentPath;
    public final String mime;
    public final String prefix;
    final String suffix;
    public final int kind;
    public final long size;
    private final long timestamp;
    /**
     * Holds the id that computeStateId returned in loadInto for the background task, which passes
     * it to onFailed and then resets it to 0.
     */
    private int fallbackId = 0;
    /**
     * Icon bitmap holder set by resolveMimeType; loadInto and FadeTransition both read its bitmap,
     * so it must be non-null before either runs.
     */
    protected BitmapHolder fileType = null;
    /**
     * Starts true, and load and the background task each clear it before calling onFailed. It is
     * volatile because the executor thread and the caller both read and write it.
     */
    protected volatile boolean pending = true;
    ImageView imageView;
    /** True while the row is selected. */
    public boolean flipped;
    /** True while the row is marked, such as the entry just pasted or found. */
    public boolean highlighted;

    /**
     * Copies only the identity fields, so the copy starts with pending true, fileType null and no
     * bound view.
     */
    protected DownloadTask(DownloadTask other) {
        this.name = other.name;
        this.parentPath = other.parentPath;
        this.mime = other.mime;
        this.prefix = other.prefix;
        this.suffix = other.suffix;
        this.kind = other.kind;
        this.size = other.size;
        this.timestamp = other.timestamp;
    }

    /**
     * A null name throws at once, and a null dateStr leaves both date parts null.
     */
    protected DownloadTask(String name, String path, long size, long timestamp, String dateStr, int kind) {
        if (name == null) {
            throw new NullPointerException();
        }
        this.name = name;
        this.parentPath = path;
        this.mime = UrlHelper.guessMime(name);
        this.size = size;
        this.timestamp = timestamp;
        if (dateStr == null) {
            this.prefix = null;
            this.suffix = null;
        } else {
            String[] parts = DateFormatter.normalizeDate(dateStr);
            this.prefix = parts[0];
            this.suffix = parts[1];
        }
        this.kind = kind;
    }

    protected static boolean equalsSafe(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public final boolean isDirectoryLike() {
        return kind == DisplayMode.MODE_TWO || kind == DisplayMode.MODE_FOUR;
    }

    protected abstract int computeStateId();

    public final boolean isFolder() {
        return kind == DisplayMode.MODE_ONE;
    }

    protected final void resolveMimeType() {
        String mime = this.mime;
        BitmapHolder resolved;
        if (!mime.equals("*/*")) {
            if (mime.equals("application/vnd.android.package-archive")) {
                resolved = FileListConfig.drawableSlot00;
            } else if (mime.equals("text/plain")) {
                resolved = FileListConfig.drawableSlot13;
            } else if (mime.equals("application/x-sh") || mime.equals("application/x-rc")) {
                resolved = FileListConfig.drawableSlot20;
            } else if (mime.startsWith("image/")) {
                resolved = FileListConfig.drawableSlot09;
            } else if (mime.endsWith("zip") || mime.endsWith("x-rar-compressed") || mime.endsWith("x-tar")) {
                resolved = FileListConfig.drawableSlot15;
            } else if (mime.equals("text/html")) {
                resolved = FileListConfig.drawableSlot05;
            } else if (mime.equals("text/xml")) {
                resolved = FileListConfig.drawableSlot19;
            } else if (mime.startsWith("video/")) {
                resolved = FileListConfig.drawableSlot06;
            } else if (mime.startsWith("audio/")) {
                resolved = FileListConfig.drawableSlot08;
            } else if (mime.equals("application/x-font-ttf")) {
                resolved = FileListConfig.drawableSlot04;
            } else if (mime.equals("application/vnd.ms-excel")) {
                resolved = FileListConfig.drawableSlot14;
            } else if (mime.equals("application/vnd.ms-powerpoint")) {
                resolved = FileListConfig.drawableSlot11;
            } else if (mime.equals("application/msword")) {
                resolved = FileListConfig.drawableSlot13;
            } else if (mime.equals("application/pdf")) {
                resolved = FileListConfig.drawableSlot12;
            } else if (mime.equals("application/jks")) {
                resolved = FileListConfig.drawableSlot16;
            } else if (mime.equals("application/arsc")) {
                resolved = FileListConfig.drawableSlot17;
            } else if (mime.equals("application/dex")) {
                resolved = FileListConfig.drawableSlot18;
            } else if (mime.equals("application/oat")) {
                resolved = FileListConfig.drawableSlot21;
            } else {
                resolved = FileListConfig.drawableSlot02;
            }
        } else {
            resolved = FileListConfig.drawableSlot02;
        }
        fileType = resolved;
    }

    /**
     * Equal only for the same runtime class with equal name, parent path, first date part, kind
     * and size. Suffix and timestamp are ignored, so entries differing only in those compare
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DownloadTask that = (DownloadTask) o;
        if (!equalsSafe(this.name, that.name)) {
            return false;
        }
        if (!equalsSafe(parentPath, that.parentPath)) {
            return false;
        }
        if (!equalsSafe(prefix, that.prefix)) {
            return false;
        }
        if (kind != that.kind) {
            return false;
        }
        return size == that.size;
    }

    /**
     * Adds a slash only when the parent lacks one: "/sdcard" and "a.txt" give "/sdcard/a.txt", and
     * "/" and "a.txt" give "/a.txt".
     */
    public final String getFullPath() {
        String parent = parentPath;
        String name = this.name;
        if (parent == null) {
            return name;
        }
        if (parent.endsWith("/")) {
            return parent + name;
        }
        return parent + "/" + name;
    }

    protected void onFailed(int failureId) {
    }

    /**
     * Clears pending first, so the background task in loadInto skips its own onFailed and fade if
     * it has not yet checked the flag.
     */
    public final void load(SelectableFileList fileList) {
        pending = false;
        int id = computeStateId();
        if (id != 0) {
            onFailed(id);
            if (imageView != null) {
                // Polls every 100 ms while this task still owns the view and the list is active.
                // Once the list is inactive it posts the fade; if the view is retagged, the loop
                // ends with no fade.
                while (imageView.getTag() == this) {
                    if (fileList.listView.isActive()) {
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                        }
                    } else {
                        enqueue(this);
                        return;
                    }
                }
            }
        }
    }

    public final void loadInto(ImageView v, SelectableFileList fileList) {
        imageView = v;
        imageView.setTag(this);
        // computeStateId runs only when no icon is set yet, and it must leave fileType non-null
        // because the next line reads its bitmap.
        if (fileType == null) {
            fallbackId = computeStateId();
        }
        imageView.setImageBitmap(fileType.bitmap);
        if (pending) {
            if (fallbackId != 0) {
                fileList.executor.execute(() -> {
                    // Waits up to 70 steps of 2 ms, about 140 ms, and stops early if the list goes
                    // inactive. It abandons the work as soon as the view is retagged.
                    for (int i = 0; i < 70 && fileList.listView.isActive(); i++) {
                        SystemClock.sleep(2L);
                        if (imageView.getTag() != this) {
                            return;
                        }
                    }
                    if (pending) {
                        pending = false;
                        onFailed(fallbackId);
                        fallbackId = 0;
                        // If the list was updated within the last 300 ms, it waits another 300 ms
                        // before posting.
                        boolean tooSoon = System.currentTimeMillis() - fileList.lastUpdateTime <= 300L;
                        if (tooSoon) {
                            SystemClock.sleep(300L);
                        }
                        if (imageView.getTag() == this) {
                            enqueue(this);
                        }
                    }
                });
            } else {
                pending = false;
            }
        }
    }

    public final boolean toggleFlag() {
        flipped = !flipped;
        return flipped;
    }

    /**
     * MODE_FIVE counts for both isMedia and isAudio, and MODE_FOUR for both isAudio and
     * isDirectoryLike.
     */
    public final boolean isMedia() {
        return kind == DisplayMode.MODE_THREE || kind == DisplayMode.MODE_FIVE;
    }

    public final boolean isAudio() {
        return kind == DisplayMode.MODE_FOUR || kind == DisplayMode.MODE_FIVE;
    }

    /** True for a directory, linked or not (the same as isMedia). */
    public final boolean isDirectory() {
        return isMedia();
    }

    /** True for a file, linked or not (the same as isDirectoryLike). */
    public final boolean isFile() {
        return isDirectoryLike();
    }

    /** True for a symbolic link (the same as isAudio). */
    public final boolean isSymlink() {
        return isAudio();
    }

    /** True for the ".." row (the same as isFolder). */
    public final boolean isParentLink() {
        return isFolder();
    }

    /** The modification time in milliseconds. */
    public final long getTimestamp() {
        return timestamp;
    }

    /** The same as getFullPath. */
    public final String getPath() {
        return getFullPath();
    }
}
