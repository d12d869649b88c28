/*
 * Passes pull gestures from a JellyRefreshLayout to its jelly view. While pulling, it sets the
 * view's pull height to the distance and repaints. On release it also sets the view's released
 * flag before the final height and repaint.
 */
package unnamed;

import bin.mt.ui.jellyrefresh.JellyRefreshLayout;

public final class JellyRefreshListenerImpl implements JellyPullListener {
    final JellyRefreshLayout layout;

    public JellyRefreshListenerImpl(JellyRefreshLayout jellyRefreshLayout) {
        layout = jellyRefreshLayout;
    }

    @Override
    public void onPulling(int distance) {
        JellyRefreshLayout.getJellyView(layout).pullHeight = distance;
        JellyRefreshLayout.getJellyView(layout).invalidate();
    }

    @Override
    public void onReleased(int animator) {
        JellyRefreshLayout.getJellyView(layout).released = true;
        JellyRefreshLayout.getJellyView(layout).pullHeight = animator;
        JellyRefreshLayout.getJellyView(layout).invalidate();
    }
}
