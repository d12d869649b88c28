package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;

/**
 * A file search result whose icon is resolved off the main thread, the way DownloadTask does it
 * for list rows. getRequestSize sets an icon at once and returns the case of a deferred load (0
 * for none); onPrepared does that load on the executor, and the new icon fades in on the main
 * thread.
 */
public abstract class AsyncImageLoader {
    /**
     * Shows the icon of the loader a message carries. FileSearchDialog may replace it with its
     * own handler.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            ((AsyncImageLoader) msg.obj).showResult();
        }
    };

    /** Folder of the result relative to the search folder: "" or ending in "/". */
    public final String name;
    /** The result's own name in that folder. */
    public final String path;
    public final String mimeType;
    public final boolean isDirectory;
    protected BitmapHolder result;
    protected volatile boolean pending = true;
    ImageView imageView;

    /**
     * relativePath is the result's path under the search folder, such as "sub/a.png".
     */
    protected AsyncImageLoader(String relativePath, String mimeType, boolean isDirectory) {
        int slash = relativePath.lastIndexOf('/');
        this.name = relativePath.substring(0, slash + 1);
        this.path = relativePath.substring(slash + 1);
        this.mimeType = mimeType == null ? "*/*" : mimeType;
        this.isDirectory = isDirectory;
    }

    /**
     * Sets result to an icon at once and returns the case of the deferred load, 0 for none.
     */
    protected abstract int getRequestSize();

    /**
     * Runs the deferred load of the given case off the main thread, setting result.
     */
    protected abstract void onPrepared(int type);

    /**
     * Sets result to the icon of the folder or of the MIME type.
     */
    protected final void resolveIcon() {
        if (isDirectory) {
            result = FileListConfig.drawableSlot03;
            return;
        }
        String mime = mimeType;
        if (mime.equals("application/vnd.android.package-archive")) {
            result = FileListConfig.drawableSlot00;
        } else if (mime.equals("text/plain") || mime.equals("application/msword")) {
            result = FileListConfig.drawableSlot13;
        } else if (mime.equals("application/x-sh") || mime.equals("application/x-rc")) {
            result = FileListConfig.drawableSlot20;
        } else if (mime.startsWith("image/")) {
            result = FileListConfig.drawableSlot09;
        } else if (mime.endsWith("zip") || mime.endsWith("x-rar-compressed") || mime.endsWith("x-tar")) {
            result = FileListConfig.drawableSlot15;
        } else if (mime.equals("text/html")) {
            result = FileListConfig.drawableSlot05;
        } else if (mime.equals("text/xml")) {
            result = FileListConfig.drawableSlot19;
        } else if (mime.startsWith("video/")) {
            result = FileListConfig.drawableSlot06;
        } else if (mime.startsWith("audio/")) {
            result = FileListConfig.drawableSlot08;
        } else {
            result = FileListConfig.drawableSlot02;
        }
    }

    /**
     * Binds the view and shows the current icon; a deferred load runs on the executor and fades
     * its icon in, unless the view has been bound to another result meanwhile.
     */
    public final void loadInto(ImageView view, ExecutorService executor) {
        imageView = view;
        view.setTag(this);
        int type = 0;
        if (result == null) {
            type = getRequestSize();
        }
        view.setImageBitmap(result.bitmap);
        if (!pending) {
            return;
        }
        if (type == 0) {
            pending = false;
            return;
        }
        final int request = type;
        executor.execute(() -> {
            if (!pending) {
                return;
            }
            pending = false;
            onPrepared(request);
            if (imageView.getTag() == this) {
                mainHandler.sendMessage(mainHandler.obtainMessage(0, this));
            }
        });
    }

    /**
     * Fades the loaded icon in, on the main thread, if the view still shows this result.
     */
    final void showResult() {
        if (imageView == null || imageView.getTag() != this || result == null) {
            return;
        }
        Drawable existing = imageView.getDrawable();
        if (existing == null) {
            existing = new ColorDrawable(0);
        }
        TransitionDrawable transition = new TransitionDrawable(new Drawable[]{
                existing, new BitmapDrawable(imageView.getResources(), result.bitmap)});
        transition.setCrossFadeEnabled(true);
        imageView.setImageDrawable(transition);
        transition.startTransition(300);
    }
}
