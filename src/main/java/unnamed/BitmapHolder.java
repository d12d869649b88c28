package unnamed;

import android.graphics.Bitmap;

/**
 * A changeable reference to an icon bitmap, shared by file-list entries, bookmarks and menu
 * items. The shared slots in FileListConfig are refilled on a theme change, so every holder of a
 * slot shows the new bitmap the next time it reads the field.
 */
public final class BitmapHolder {
    public Bitmap bitmap;

    public BitmapHolder() {
    }

    /**
     * Returns a new holder for bitmap, or null when bitmap is null, so callers can fall back to a
     * placeholder slot.
     */
    public static BitmapHolder wrap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        BitmapHolder holder = new BitmapHolder();
        holder.bitmap = bitmap;
        return holder;
    }
}
