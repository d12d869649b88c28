package unnamed;

import android.graphics.Bitmap;

/**
 * Result of a load: exactly one of bitmap or gif is set, and dataOffset is -1 for GIFs.
 */
public final class LoadTask {
    public Bitmap bitmap;
    public FrameScheduler gif;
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

    public long dataOffset;

    LoadTask(FrameScheduler source, int byteLength) {
        this.gif = source;
        this.sourceWidth = width = source.getIntrinsicWidth();
        this.sourceHeight = height = source.getIntrinsicHeight();
        this.byteLength = byteLength;
        this.dataOffset = -1;
    }

    LoadTask(Bitmap bitmap, int sourceWidth, int sourceHeight, boolean sampled, int byteLength, long dataOffset) {
        this.bitmap = bitmap;
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
        this.sampled = sampled;
        this.byteLength = byteLength;
        this.dataOffset = dataOffset;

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
     * True only when the GIF decoder is done and the bitmap is recycled; a part that is absent
     * counts as done.
     */
    public final boolean isRecycled() {
        return (gif == null || gif.decoder.isDone()) && (bitmap == null || bitmap.isRecycled());
    }

    /**
     * GIF playback is stopped before its decoder and frame bitmap are released.
     */
    public final void recycle() {
        if (gif != null) {
            FrameScheduler gif2 = gif;
            gif2.running = false;
            gif2.handler.removeMessages(-1);
            gif2.decoder.release();
            gif2.bitmap.recycle();
        }

        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
