package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * In-memory cache of thumbnail bitmaps, keyed by a path, package name or content CRC; it holds
 * up to an eighth of the heap and drops the least recently used bitmaps first.
 */
public final class ThumbnailCache {
    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    private ThumbnailCache() {
    }

    /** The cached bitmap, or null. */
    public static Bitmap get(String key) {
        return key == null ? null : CACHE.get(key);
    }

    /** Caches a bitmap; a null bitmap or key is ignored. */
    public static void put(Bitmap bitmap, String key) {
        if (bitmap != null && key != null) CACHE.put(key, bitmap);
    }
}
