/*
 * Drives a theme switch animation: each frame blends six colors and two alpha ranges from the
 * animated fraction and paints them onto the status bar, toolbar, list dividers, headers, labels
 * and themed icons. On the first frame past halfway, it applies values resolved from the current
 * theme once, guarded by pendingThemeApply. A frame at exactly 1 refreshes the settings items and
 * both file lists.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.plus.BinImage;
import bin.mt.plus.Main;
import bin.mt.ui.PaperToolbar;

import java.util.ArrayList;

/**
 * 主题过渡进度监听器
 */
public final class ThemeTransitionListener implements ValueAnimator.AnimatorUpdateListener {
    final Main main;
    final ColorInterpolator bgInterp;
    final ColorInterpolator dividerInterp;
    final ColorInterpolator tintInterp;
    final ColorInterpolator textInterp;
    final ColorInterpolator secondaryTextInterp;
    final ColorInterpolator statusBarInterp;
    final View headerView;
    final View footerView;
    final RangeInterpolator primaryAlphaInterp;
    final RangeInterpolator secondaryAlphaInterp;
    /**
     * These are raw lists cast while iterating: labels to TextView, bitmaps to BinImage and
     * imageViews to ImageView; an element of another type throws ClassCastException mid-frame.
     */
    final ArrayList primaryLabels;
    final ArrayList secondaryLabels;
    final ArrayList bitmaps;
    final ArrayList imageViews;
    /**
     * Starts true in the constructor and is cleared by the first frame past 0.5, so the
     * theme-resolved step runs only once per listener.
     */
    boolean pendingThemeApply;

    ThemeTransitionListener(Main main, ColorInterpolator bgInterp, ColorInterpolator dividerInterp, ColorInterpolator tintInterp,
                            ColorInterpolator textInterp, ColorInterpolator secondaryTextInterp, ColorInterpolator statusBarInterp, View headerView,
                            View footerView, RangeInterpolator primaryAlphaInterp, RangeInterpolator secondaryAlphaInterp,
                            ArrayList primaryLabels, ArrayList secondaryLabels, ArrayList bitmaps, ArrayList imageViews) {
        this.main = main;
        this.bgInterp = bgInterp;
        this.dividerInterp = dividerInterp;
        this.tintInterp = tintInterp;
        this.textInterp = textInterp;
        this.secondaryTextInterp = secondaryTextInterp;
        this.statusBarInterp = statusBarInterp;
        this.headerView = headerView;
        this.footerView = footerView;
        this.primaryAlphaInterp = primaryAlphaInterp;
        this.secondaryAlphaInterp = secondaryAlphaInterp;
        this.primaryLabels = primaryLabels;
        this.secondaryLabels = secondaryLabels;
        this.bitmaps = bitmaps;
        this.imageViews = imageViews;
        pendingThemeApply = true;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Progress runs from 0 to 1; every value below is recomputed from it on each frame, so
        // nothing accumulates between frames.
        float fraction = animation.getAnimatedFraction();
        int bgColor = bgInterp.interpolate(fraction);
        int dividerColor = dividerInterp.interpolate(fraction);
        int tintColor = tintInterp.interpolate(fraction);
        int textColor = textInterp.interpolate(fraction);
        int secondTextColor = secondaryTextInterp.interpolate(fraction);
        int statusBarColor = statusBarInterp.interpolate(fraction);
        // 设置状态栏色块背景和状态栏背景
        Main.getPaneToolbarView(main).setBackgroundColor(statusBarColor);
        // Window.setStatusBarColor exists only from API 21 onward; older versions get just the
        // toolbar color.
        if (Build.VERSION.SDK_INT >= 21)
            main.getWindow().setStatusBarColor(statusBarColor);
        // 设置标题背景
        headerView.setBackgroundColor(bgColor);
        // 设置统计字符串背景
        footerView.setBackgroundColor(bgColor);
        // 设置分割条和标题下方的线
        Main.setDrawableColor(main.dividerDrawable, dividerColor);
        // Both lists share one divider drawable, which is recolored once and then set again on
        // each list.
        main.leftList.setDivider(main.dividerDrawable);
        main.rightList.setDivider(main.dividerDrawable);
        main.listHeader.setBackgroundColor(dividerColor);
        main.listFooter.setBackgroundColor(dividerColor);
        // 设置着色
        main.statusBar.setTint(tintColor);
        main.navBar.setTint(tintColor);
        // 设置透明
        int primaryAlpha = primaryAlphaInterp.interpolate(fraction);
        int secondaryAlpha = secondaryAlphaInterp.interpolate(fraction);
        Theme.themedIcon03.setAlpha(primaryAlpha);
        Theme.themedIcon04.setAlpha(primaryAlpha);
        Theme.themedIcon02.setAlpha(secondaryAlpha);
        // 设置标题颜色
        for (TextView label : (ArrayList<TextView>) primaryLabels)
            label.setTextColor(textColor);
        // 设置次要颜色
        for (TextView label : (ArrayList<TextView>) secondaryLabels)
            label.setTextColor(secondTextColor);
        // Only the first frame past 0.5 takes this branch, and later frames skip it; the refresh
        // below runs only on a frame at exactly 1 that is not that first one.
        if (pendingThemeApply && fraction > 0.5F) {
            pendingThemeApply = false;
            // These colors come from theme attributes resolved on main's theme rather than from
            // the interpolators.
            main.statusBar.setBackgroundColor(Theme.resolveThemeInt(R.attr.attr0062, main.getTheme()));
            PaperToolbar ptb = main.paneToolbar;
            ptb.backgroundColor = Theme.resolveThemeInt(R.attr.attr00f2, main.getTheme());
            ColorFilter filter = Theme.createTintFilter();
            // Icon slots may be null and are skipped; each non-null normal and active icon gets
            // the same tint filter.
            for (Drawable d : ptb.normalIcons) {
                if (d != null)
                    d.setColorFilter(filter);
            }
            for (Drawable d : ptb.activeIcons) {
                if (d != null)
                    d.setColorFilter(filter);
            }
            ptb.backgroundPaint.setColor(ptb.backgroundColor);
            ptb.backgroundPaint.setStyle(Paint.Style.FILL);
            // The circle paint takes the background color passed through PaperToolbar.darken.
            ptb.circlePaint.setColor(PaperToolbar.darken(ptb.backgroundColor));
            ptb.invalidate();
            for (BinImage image : (ArrayList<BinImage>) bitmaps)
                image.setImageBitmap(image.source.bitmap);
            // Icon 40 gets a filter built from Theme.textColor, then each listed image view is
            // invalidated so it redraws.
            ColorFilter filter2 = Theme.createColorFilter(Theme.textColor);
            Theme.themedIcon40.setColorFilter(filter2);
            for (ImageView iv : (ArrayList<ImageView>) imageViews)
                iv.invalidate();
            // FAB tints use Theme's static colors: the third and fourth take the background color,
            // and the primary and secondary take the hint color.
            Main.getThirdFab(main).setBackgroundTintList(ColorStateList.valueOf(Theme.backgroundColor));
            Main.getFourthFab(main).setBackgroundTintList(ColorStateList.valueOf(Theme.backgroundColor));
            Main.getSecondaryFab(main).setBackgroundTintList(ColorStateList.valueOf(Theme.hintColor));
            Main.getPrimaryFab(main).setBackgroundTintList(ColorStateList.valueOf(Theme.hintColor));
        } else if (fraction == 1F) {
            // 重新载入设置列表
            main.navDrawer.sectionAdapter.settings.refreshItems();
            // 刷新文件列表
            Main.getPaneManager(main).leftManager.getAdapter().notifyDataSetChanged();
            Main.getPaneManager(main).rightManager.getAdapter().notifyDataSetChanged();
        }
    }
}
