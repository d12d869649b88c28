/*
 * Window-insets helpers for drawer layouts, for API level 21 (Lollipop). They read the top system
 * inset and read the theme's colorPrimaryDark as a drawable. They let an InsetsLayout lay out
 * behind the system bars, and they pass insets to a child or into its margins after zeroing the
 * side away from the child's edge. Insets arrive as Object and are cast to WindowInsets, so
 * callers must pass a WindowInsets instance or null.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
final class DrawerInsetsHelper
{
	private static final int[] STATUS_BAR_ATTRS = {android.R.attr.colorPrimaryDark};

	/**
	 * Null insets give 0.
	 */
	public static int getInsetTop(Object insets)
	{
		return insets != null ? ((WindowInsets) insets).getSystemWindowInsetTop() : 0;
	}

	/**
	 * The TypedArray is recycled in the finally block, after the drawable is read, even when
	 * reading throws.
	 */
	public static Drawable getStatusBarColor(Context context)
	{
		TypedArray a = context.obtainStyledAttributes(STATUS_BAR_ATTRS);
		try
		{
			return a.getDrawable(0);
		}
		finally
		{
			a.recycle();
		}
	}

	/**
	 * Views that are not an InsetsLayout are left unchanged. The flags let the layout extend under
	 * the system bars while keeping stable insets.
	 */
	public static void applyTransparentStatus(View view)
	{
		if (view instanceof InsetsLayout)
		{
			view.setOnApplyWindowInsetsListener(new InsetsListener());
			view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
	}

	/**
	 * For a LEFT edge the right inset becomes 0, and for a RIGHT edge the left inset does; any
	 * other edge passes all four insets unchanged. For example, (40,63,40,0) on LEFT becomes
	 * (40,63,0,0).
	 */
	public static void applyInsets(View view, Object insets, int edge)
	{
		WindowInsets windowInsets = (WindowInsets) insets;
		if (edge == Gravity.LEFT)
			windowInsets = windowInsets.replaceSystemWindowInsets(windowInsets.getSystemWindowInsetLeft(), windowInsets.getSystemWindowInsetTop(), 0, windowInsets.getSystemWindowInsetBottom());
		else if (edge == Gravity.RIGHT)
			windowInsets = windowInsets.replaceSystemWindowInsets(0, windowInsets.getSystemWindowInsetTop(), windowInsets.getSystemWindowInsetRight(), windowInsets.getSystemWindowInsetBottom());
		view.dispatchApplyWindowInsets(windowInsets);
	}

	/**
	 * Trims the same side as applyInsets, but writes the four results into the margins instead of
	 * dispatching them.
	 */
	public static void applyInsetsToMargins(ViewGroup.MarginLayoutParams params, Object insets, int edge)
	{
		WindowInsets windowInsets = (WindowInsets) insets;
		if (edge == Gravity.LEFT)
			windowInsets = windowInsets.replaceSystemWindowInsets(windowInsets.getSystemWindowInsetLeft(), windowInsets.getSystemWindowInsetTop(), 0, windowInsets.getSystemWindowInsetBottom());
		else if (edge == Gravity.RIGHT)
			windowInsets = windowInsets.replaceSystemWindowInsets(0, windowInsets.getSystemWindowInsetTop(), windowInsets.getSystemWindowInsetRight(), windowInsets.getSystemWindowInsetBottom());
		params.leftMargin = windowInsets.getSystemWindowInsetLeft();
		params.topMargin = windowInsets.getSystemWindowInsetTop();
		params.rightMargin = windowInsets.getSystemWindowInsetRight();
		params.bottomMargin = windowInsets.getSystemWindowInsetBottom();
	}
}
