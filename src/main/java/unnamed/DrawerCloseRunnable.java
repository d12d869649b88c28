/*
 * Runs once to pull the drawer on the callback's gravity side toward a target x, but only while
 * that drawer is still further out than the target. Any gravity other than LEFT is handled as the
 * right drawer. When it moves the drawer, it also calls closeOtherDrawer and sends one
 * ACTION_CANCEL to every child of the layout.
 */
package unnamed;

import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

/**
 * 抽屉边缘预览：将抽屉滑出一部分并取消子View的触摸
 */
final class DrawerCloseRunnable implements Runnable{
    final DrawerCallback owner;

    DrawerCloseRunnable(DrawerCallback l){
        owner = l;
    }

    @Override
    public void run(){
        final DrawerCallback callback = owner;
        final int baseX = callback.dragHelper.Oo;
        final int gravity = callback.gravity;
        final boolean leftEdge = gravity == Gravity.LEFT;

        View drawerView;
        int targetX;
        if (leftEdge) {
            drawerView = callback.drawerLayout._0_4(Gravity.LEFT);
            // On the left the target is baseX minus the drawer width, e.g. width 300 and baseX 20
            // give -280. On the right it is the layout width minus baseX, e.g. 1080 − 20 = 1060.
            targetX = (drawerView != null ? -drawerView.getWidth() : 0) + baseX;
        } else {
            drawerView = callback.drawerLayout._0_4(Gravity.RIGHT);
            targetX = callback.drawerLayout.getWidth() - baseX;
        }

        if (drawerView != null) {
            if ((leftEdge && drawerView.getLeft() < targetX || !leftEdge && drawerView.getLeft() > targetX) && callback.drawerLayout.o(drawerView) == 0) {
                DrawerLayout.LayoutParams lp = (DrawerLayout.LayoutParams)drawerView.getLayoutParams();
                callback.dragHelper.o(drawerView, targetX, drawerView.getTop());
                lp.oO = true;
                callback.drawerLayout.invalidate();

                callback.closeOtherDrawer();

                //向所有子View分发取消事件
                DrawerLayout drawer = callback.drawerLayout;
                // OO is set after the dispatch, so later runs skip the cancel while the flag stays
                // true.
                if(!drawer.OO){
                    long now = SystemClock.uptimeMillis();
                    MotionEvent canc = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.f, 0.f, 0);
                    int N = drawer.getChildCount();
                    for (int i = 0; i < N; i++) {
                        drawer.getChildAt(i).dispatchTouchEvent(canc);
                    }
                    canc.recycle();
                    drawer.OO = true;
                }
            }
        }
    }
}
