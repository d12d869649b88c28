/*
 * Resolves color state lists and drawables for a Context. On API 23 and later, colors come
 * straight from Context.getColorStateList. On older versions, a per-Context cache is checked first
 * and the color XML is parsed on a miss. The parsed result is stored with the Configuration it was
 * made under, and anything else falls back to PermissionCompat. An entry is discarded once the
 * Context's Configuration no longer matches.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

/**
 * 载入 Drawable 或 ColorStateList，ColorStateList 按 Context 和 configuration 缓存
 */
public final class ColorResources {
    public final static Drawable getDrawable(Context paramContext, int paramResourceId) {
        return ThemeCache.getInstance().getDrawable(paramContext, paramResourceId, false);
    }

    public final static ColorStateList getColorStateList(Context paramContext, int paramResourceId) {
        if (Build.VERSION.SDK_INT >= 23) {
            ColorStateList cached = paramContext.getColorStateList(paramResourceId);
            return cached;
        }

        ColorStateList color = getCachedColor(paramContext, paramResourceId);

        if (color != null) {
            return color;
        }

        // Null means the resource is a literal color or its XML failed to parse; only parsed lists
        // are cached.
        ColorStateList fromXml = getColorFromXml(paramContext, paramResourceId);

        if (fromXml != null) {
            synchronized (cacheLock) {
                SparseArray<ColorCacheEntry> cache = colorCacheByContext.get(paramContext);
                if (cache == null) {
                    cache = new SparseArray<ColorCacheEntry>();
                    colorCacheByContext.put(paramContext, cache);
                }
                // append is fast for increasing ids, and for any other id it inserts in place,
                // replacing an entry already stored for the same id.
                cache.append(paramResourceId, new ColorCacheEntry(fromXml, paramContext.getResources()
                        .getConfiguration()));
            }
            return fromXml;
        }

        return PermissionCompat.getColorStateList(paramContext, paramResourceId);

    }

    /**
     * Returns null for literal colors, whose TypedValue type lies in 28..31 (TYPE_FIRST_COLOR_INT
     * to TYPE_LAST_COLOR_INT), and for any parse exception.
     */
    private final static ColorStateList getColorFromXml(Context context, int resId) {

        Resources resources = context.getResources();

        // Each thread reuses its own TypedValue instead of allocating one per lookup.
        TypedValue value = typedValueCache.get();
        if (value == null) {
            typedValueCache.set(value = new TypedValue());
        }

        boolean resolved = true;
        resources.getValue(resId, value, resolved);
        boolean colorInt = value.type >= 28 && value.type <= 31;

        if (colorInt) {
            return null;
        }

        Resources res = context.getResources();
        XmlResourceParser parser = res.getXml(resId);
        try {
            return ColorStateListParser.parse(res, parser, context.getTheme());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null on a miss or a stale entry, so the caller parses again. The lock is held
     * because neither WeakHashMap nor SparseArray is thread-safe.
     */
    private static ColorStateList getCachedColor(Context context, int resId) {
        synchronized (cacheLock) {
            SparseArray<ColorCacheEntry> colorCache = colorCacheByContext.get(context);

            if (colorCache != null && colorCache.size() > 0) {
                ColorCacheEntry entry = colorCache.get(resId);
                if (entry != null) {
                    // 比较当前 configuration 和之前缓存的是否相同
                    boolean configurationEquals = entry.configuration.equals(context.getResources()
                            .getConfiguration());

                    // 如果相同，使用缓存颜色
                    if (configurationEquals) {
                        return entry.colorStateList;
                    }

                    // 之前缓存的 config 和当前的不一致，删除这个 entry
                    colorCache.remove(resId);
                }
            }
        }
        return null;
    }

    private static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<TypedValue>();
    /**
     * Context keys are held weakly, so their colors drop out once the Context is no longer
     * strongly referenced.
     */
    private static final WeakHashMap<Context, SparseArray<ColorCacheEntry>> colorCacheByContext = new WeakHashMap<Context, SparseArray<ColorCacheEntry>>(0);
    private static final Object cacheLock = new Object();
}
