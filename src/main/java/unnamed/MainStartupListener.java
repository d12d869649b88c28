/*
 * Startup callbacks for Main: one exits the app, and the other builds both file panes, the
 * navigation drawer and the media and USB receivers. Panes are either created fresh at their home
 * or last paths, or rebuilt from saved state and rebound to the host's two list views, all through
 * the shared pane manager.
 */
package unnamed;

import android.content.IntentFilter;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;
import bin.mt.plus.Main;
import bin.mt.ui.FastScrollerListView;
import bin.mt.ui.PaperToolbar;
import bin.mt.ui.jellyrefresh.JellyRefreshLayout;

/**
 * 主启动队列监听器
 */
public final class MainStartupListener implements PermissionCallback {
    final Main host;

    public MainStartupListener(Main main) {
        host = main;
    }

    @Override
    public final void refreshAll() {
        // Exits the app through the host and does nothing else.
        host.exitApp();
    }

    @Override
    public final void setupPanels() {
        Main.showUserAgreement(host);
        ManagerHub sm = Main.getPaneManager(host);
        FastScrollerListView leftView = host.leftList;
        FastScrollerListView rightView = host.rightList;
        Theme.addThemeListener(new ThemeApplier(sm));
        // 先设置listView再加载列表
        sm.leftListView = leftView;
        sm.rightListView = rightView;
        leftView.setOnTouchListener(sm.touchListener);
        rightView.setOnTouchListener(sm.touchListener);
        // A load_path value of "0", which is also the default, opens the home path; any other
        // value reopens the last path.
        boolean loadLeftHome = App.preferences.getString("load_path_left", "0").equals("0");
        boolean loadRightHome = App.preferences.getString("load_path_right", "0").equals("0");
        String homeLeft = App.settings.getString("home_path_left", LibIOConfig.externalDir);
        // The right home defaults to "/" only when root is available, and otherwise to the
        // external directory, like the left.
        String homeRight = App.settings.getString("home_path_right",
                LibIO.isRootAvailable() ? "/" : LibIOConfig.externalDir);
        // Last paths default to the home paths, so a first launch opens home either way.
        String lastLeft = App.settings.getString("last_path_left", homeLeft);
        String lastRight = App.settings.getString("last_path_right", homeRight);
        String leftPath = loadLeftHome ? homeLeft : lastLeft;
        String rightPath = loadRightHome ? homeRight : lastRight;
        // Without saved state, each side gets a new FileBrowserPage that serves as both its
        // current and its file manager; the left is built with true and the right with false.
        if (sm.savedState == null) {
            sm.leftManager = sm.leftFileManager = new FileBrowserPage(sm.context, leftView, leftPath, true);
            sm.rightManager = sm.rightFileManager = new FileBrowserPage(sm.context, rightView, rightPath, false);
            sm.leftManager.attachToView();
            sm.rightManager.attachToView();
            sm.context.pane.switchPane(true);
        } else {
            // Saved data is read in a fixed sequence: left, right, a count, then that many cached
            // managers; null results are dropped.
            StateReader r = new StateReader(sm.savedState.stateData);
            sm.leftManager = sm.createManager(r);
            sm.rightManager = sm.createManager(r);
            int cached = r.readInt();
            for (int i = 0; i < cached; i++) {
                SelectableFileList m = sm.createManager(r);
                if (m != null)
                    sm.cachedManagers.add(m);
            }
            // A missing side is taken from the head of the cached list, left before right.
            if (sm.leftManager == null)
                sm.leftManager = sm.cachedManagers.remove(0);
            if (sm.rightManager == null)
                sm.rightManager = sm.cachedManagers.remove(0);
            // Each side gets its primary flag, list view and action mode before it is attached and
            // reloaded.
            sm.leftManager.isPrimary = true;
            sm.leftManager.listView = leftView;
            sm.leftManager.actionMode.attachTo(leftView);
            sm.leftManager.attachToView();
            sm.leftManager.reloadAndScroll();
            sm.rightManager.isPrimary = false;
            sm.rightManager.listView = rightView;
            sm.rightManager.actionMode.attachTo(rightView);
            sm.rightManager.attachToView();
            sm.rightManager.reloadAndScroll();
            sm.leftFileManager = (FileBrowserPage) sm.findManagerById(sm.savedState.leftId);
            sm.rightFileManager = (FileBrowserPage) sm.findManagerById(sm.savedState.rightId);
            SettingsSection.refresh();
            boolean ps = sm.savedState.paneSwitched;
            // A saved switch flag that differs from the current one is applied through switchPane;
            // otherwise the toolbar is synced here from the active manager, the left one when ps
            // is true.
            if (ps != Main.paneSwitched) {
                sm.context.pane.switchPane(ps);
            } else {
                PaperToolbar tb = sm.context.pane.paneToolbar;
                // Items 1, 0 and 3 track back history, forward history and secondary actions.
                tb.setItemEnabled(1, (ps ? sm.leftManager : sm.rightManager).hasBackHistory());
                tb.setItemEnabled(0, (ps ? sm.leftManager : sm.rightManager).hasForwardHistory());
                tb.setItemEnabled(3, (ps ? sm.leftManager : sm.rightManager).hasSecondaryActions());
                // An attached manager expands the toolbar and hides the FABs; otherwise the
                // toolbar collapses in selection mode and the FABs are shown.
                if ((ps ? sm.leftManager : sm.rightManager).attached) {
                    tb.setExpanded(true);
                    sm.context.pane.hideFabs(ps);
                } else {
                    tb.setExpanded(!(ps ? sm.leftManager : sm.rightManager).selectionMode);
                    sm.context.pane.showFabs(ps, false);
                }
            }
        }
        sm.leftRefreshLayout = (JellyRefreshLayout) sm.context.pane.findViewById(R.id.id00a6);
        // Only the left layout allows pulling; each side gets its own refresh action.
        sm.leftRefreshLayout.setPullEnabled(true).onRefreshListener = new ClearOtherCacheAction(sm);
        sm.rightRefreshLayout = (JellyRefreshLayout) sm.context.pane.findViewById(R.id.id00a7);
        sm.rightRefreshLayout.setPullEnabled(false).onRefreshListener = new ClearCacheAction(sm);
        sm.released = false;
        host.navDrawer = new NavDrawer(Main.getPaneManager(host).context);
        NavDrawer drawer = host.navDrawer;
        View decorView = host.getWindow().getDecorView();
        drawer.materialMenu = host.materialMenu;
        drawer.drawerLayout = (DrawerLayout) decorView.findViewById(R.id.id0069);
        RecyclerView sectionList = (RecyclerView) drawer.drawerLayout.findViewById(R.id.id0066);
        sectionList.o(new LinearLayoutManager(decorView.getContext()));
        // 列表项动画时长
        sectionList.OoO.O0 = 200L;
        sectionList.OoO._0o_2 = 200L;
        sectionList.OoO._00_2 = 200L;
        sectionList.OoO.o0O = 200L;
        drawer.sectionAdapter = new SectionAdapter(drawer.context);
        sectionList.o(drawer.sectionAdapter);
        new SectionDragHelper(new SectionDragCallback(drawer)).attachTo(sectionList);
        drawer.drawerLayout.o(new NavDrawerListener(drawer));
        // The drawer stays locked until App reports that it is configured.
        if (!App.isConfigured()) {
            drawer.setLocked(true);
        }
        IntentFilter f = new IntentFilter();
        f.addAction("android.intent.action.MEDIA_EJECT");
        f.addAction("android.intent.action.MEDIA_MOUNTED");
        // The file scheme is needed because mount and eject broadcasts carry a file URI, and a
        // filter without a scheme matches only intents that carry no data.
        f.addDataScheme("file");
        Main.setRightReceiver(host, new MediaReceiver(this));
        host.registerReceiver(Main.getRightReceiver(host), f);
        // A fresh filter keeps the USB actions free of the file scheme.
        f = new IntentFilter();
        f.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
        f.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
        Main.setLeftReceiver(host, new UsbReceiver(this));
        host.registerReceiver(Main.getLeftReceiver(host), f);
    }
}
