/*
 * Static helpers that each read one attribute from the Context's current theme. The TypedArray is
 * recycled in finally, so it is released even when the read throws.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

import bin.emh.mt.pro.R;

/*
 * 读取主题属性
 */
public final class ThemeAttributes2 {

    /*
     * 禁用项的不透明度级别
     *
     * @param context The Context
     * @return 不透明度
     */
    public static float getDisabledAlpha(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.disabledAlpha});
        try {
            // Returns 0f when the theme defines no disabledAlpha.
            return a.getFloat(0, 0f);
        } finally {
            a.recycle();
        }
    }

    /*
     * 主题中的颜色属性
     *
     * @param context The Context
     * @return 颜色值
     */
    public static int getAttrColor(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.attr0059});
        try {
            // Returns 0 when the theme does not define attr0059.
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }
}
