package unnamed;

import android.graphics.Bitmap;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Result of a load: exactly one of bitmap or gif is set, and timestamp is -1 for GIFs.
 */
public final class LoadTask {
    public Bitmap bitmap;
    public GifDrawable gif;
    /** Width of the loaded image */
    public int width;
    /** Height of the loaded image */
    public int height;
    /** Width of the source image */
    public int sourceWidth;
    /** Height of the source image */
    public int sourceHeight;
    /** Size of the source data in bytes */
    int byteLength;
    public boolean sampled;

    /** Time the picture was taken, from its EXIF data, in milliseconds; -1 when unknown. */
    public long timestamp;

    LoadTask(GifDrawable source, int byteLength) {
        this.gif = source;
        this.sourceWidth = width = source.getIntrinsicWidth();
        this.sourceHeight = height = source.getIntrinsicHeight();
        this.byteLength = byteLength;
        this.timestamp = -1;
    }

    LoadTask(Bitmap bitmap, int sourceWidth, int sourceHeight, boolean sampled, int byteLength, long timestamp) {
        this.bitmap = bitmap;
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
        this.sampled = sampled;
        this.byteLength = byteLength;
        this.timestamp = timestamp;

        // When sampled, width and height give the source size, not the smaller decoded bitmap.
        if (!sampled) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        } else {
            width = sourceWidth;
            height = sourceHeight;
        }
    }

    /**
     * True only when the GIF and the bitmap are both recycled; a part that is absent counts as
     * done.
     */
    public final boolean isRecycled() {
        return (gif == null || gif.isRecycled()) && (bitmap == null || bitmap.isRecycled());
    }

    /**
     * GifDrawable.recycle stops playback and frees the decoder and its frame bitmap.
     */
    public final void recycle() {
        if (gif != null) {
            gif.recycle();
        }

        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
