/*
 * Deferred task that keeps a PullToRefreshLayout and a child view, and when run adds that child
 * through the layout's _0_2 field.
 */
package unnamed;

import android.view.View;

import bin.mt.ui.jellyrefresh.PullToRefreshLayout;

/**
 * 把子视图加入 {@link PullToRefreshLayout} 内部容器的任务。
 */
public final class AddViewTask implements Runnable {

    private final PullToRefreshLayout layout;

    private final View child;

    public AddViewTask(PullToRefreshLayout layout, View child) {
        this.layout = layout;
        this.child = child;
    }

    @Override
    public final void run() {
        layout._0_2.addView(child);
    }
}
