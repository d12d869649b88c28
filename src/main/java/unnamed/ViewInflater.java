/*
 * Creates views from layout tag names by reflection and keeps their constructors in a static cache
 * shared by all instances. A bare name is tried under each of three framework packages in turn, a
 * dotted name is loaded as given, and any failure yields null. Also wraps a context in a theme
 * overlay when the attributes name a theme, and attaches a named onClick handler to a view.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Constructor;
import java.util.Map;

public final class ViewInflater {
    /**
     * Order matters, because a bare name resolves to the first package in which the class loads.
     */
    private static final String[] WIDGET_PACKAGES = new String[] {"android.widget.", "android.view.", "android.webkit."};
    private static final Class<?>[] CONSTRUCTOR_SIGNATURE = new Class[] {Context.class, AttributeSet.class};

    private static final int[] ON_CLICK_ATTRS = new int[] {android.R.attr.onClick};

    /**
     * The cache is keyed by the name without its prefix, so a bare name maps to whichever package
     * resolved it first.
     */
    private static final Map<String, Constructor<? extends View>> CONSTRUCTOR_CACHE = new ArrayMap2<>();

    /**
     * Every createView call refills this array and clears it in its finally block, so one instance
     * must not be used from two threads at once.
     */
    private final Object[] constructorArgs = new Object[2];

    public static Context createThemedContext(Context baseContext, AttributeSet attrs, boolean canOverride) {
        final TypedArray a = baseContext.obtainStyledAttributes(attrs, AttrIds.STYLEABLE, 0, 0);
        int themeId = 0;
        // The overlay attribute is read only when canOverride is true, and the fallback attribute
        // is used if that gives 0. For example, with canOverride false and a fallback theme set,
        // the result is a context using the fallback theme.
        if (canOverride) {
            themeId = a.getResourceId(AttrIds.ATTR_THEME_OVERLAY, 0);
        }
        if (themeId == 0) {
            themeId = a.getResourceId(AttrIds.ATTR_THEME_FALLBACK, 0);
        }
        a.recycle();
        if (themeId == 0) {
            return baseContext;
        }
        // A new wrapper is created unless the context is already a ThemeOverlayContext with the
        // same theme id, so identical overlays are not stacked.
        if (!(baseContext instanceof ThemeOverlayContext) ||
                ((ThemeOverlayContext) baseContext).themeResId != themeId) {
            return new ThemeOverlayContext(baseContext, themeId);
        }

        return baseContext;
    }

    private View createViewByName(Context context, String name, String prefix) {
        // The lookup uses the bare name, while class loading uses the prefix followed by the name.
        Constructor<? extends View> constructor = CONSTRUCTOR_CACHE.get(name);

        try {
            if (constructor == null) {
                // Class not found in the cache, see if it's real, and try to add it
                Class<? extends View> clazz = context.getClassLoader().loadClass(
                        prefix != null ? (prefix + name) : name).asSubclass(View.class);
                constructor = clazz.getConstructor(CONSTRUCTOR_SIGNATURE);
                CONSTRUCTOR_CACHE.put(name, constructor);
            }
            // setAccessible allows non-public constructors to be called. constructorArgs must
            // already hold the context and attrs when newInstance runs.
            constructor.setAccessible(true);
            return constructor.newInstance(constructorArgs);
        } catch (Exception e) {
            // Any failure yields null
            return null;
        }
    }

    public static void applyOnClickAttribute(View view, AttributeSet attrs) {
        Context context = view.getContext();
        // A view whose context is not a ContextWrapper gets no handler.
        if (!(context instanceof ContextWrapper)) {
            return;
        }

        // On API 15 and later, the attribute is read only when ElevationUtils.isDirtyFlag returns
        // true; on earlier versions it is always read.
        if (Build.VERSION.SDK_INT >= 15 && !ElevationUtils.isDirtyFlag(view)) {
            return;
        }
        final TypedArray a = context.obtainStyledAttributes(attrs, ON_CLICK_ATTRS);
        final String handlerName = a.getString(0);
        if (handlerName != null) {
            view.setOnClickListener(new OnClickAttrListener(view, handlerName));
        }
        a.recycle();
    }

    public final View createView(Context context, String name, AttributeSet attrs) {
        View view;
        // A "view" tag gives its real class in the class attribute.
        if (name.equals("view")) {
            name = attrs.getAttributeValue(null, "class");
        }

        try {
            constructorArgs[0] = context;
            constructorArgs[1] = attrs;

            // A name without a dot is treated as a short framework name. For example, TextView is
            // tried as android.widget.TextView, then under android.view., then under
            // android.webkit.
            if (-1 == name.indexOf('.')) {
                for (int i = 0; i < WIDGET_PACKAGES.length; i++) {
                    view = createViewByName(context, name, WIDGET_PACKAGES[i]);
                    if (view != null) {
                        return view;
                    }
                }
                view = null;
            } else {
                view = createViewByName(context, name, null);
            }
        } catch (Exception e) {
            // Any failure yields null
            view = null;
        } finally {
            // Don't retain references on context.
            constructorArgs[0] = null;
            constructorArgs[1] = null;
        }
        return view;
    }
}
