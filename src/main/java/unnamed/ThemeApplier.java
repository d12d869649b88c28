/*
 * Runnable that resolves one theme attribute to an integer from the activity theme and passes it
 * to applyThemeColor on both the left and the right refresh layout.
 */
package unnamed;

import bin.emh.mt.pro.R;

public final class ThemeApplier implements Runnable {
    private final ManagerHub owner;

    public ThemeApplier(final ManagerHub owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        final ManagerHub owner = this.owner;
        final int themeInt = Theme.resolveThemeInt(R.attr.attr0062, owner.context.main.getTheme());
        owner.leftRefreshLayout.applyThemeColor(themeInt);
        owner.rightRefreshLayout.applyThemeColor(themeInt);
    }
}
