package bin.mt.plus;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import bin.emh.mt.pro.R;
import bin.mt.ui.FastScrollerListView;
import bin.mt.ui.PaperToolbar;
import unnamed.AbstractDrawerToggle;
import unnamed.AgreementDialogRunnable;
import unnamed.AgreementText;
import unnamed.BarTintView;
import unnamed.DividerDrawable;
import unnamed.FabClickListener;
import unnamed.FileActionsController;
import unnamed.MainActionClickListener;
import unnamed.MainClickListener;
import unnamed.MainLongClickListener;
import unnamed.MainStartupListener;
import unnamed.ManagerHub;
import unnamed.MenuItemListener;
import unnamed.NavDrawer;
import unnamed.PathUtils;
import unnamed.PermissionHelper;
import unnamed.SelectableFileList;
import unnamed.ToggleConfig;

/**
 * The main two-pane file manager activity: the drawer, the toolbar, the two file lists with their
 * pull-to-refresh layouts and buttons, and the pane toolbar at the bottom.
 */
public class Main extends BaseActivity implements Runnable {

    /**
     * Runs the Runnable that a message carries as its object, so that callers can post, delay and
     * remove work by message code.
     */
    public static final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof Runnable) ((Runnable) msg.obj).run();
        }
    };
    /**
     * Work to run when the activity comes back to the front (after an editor, an installer or the
     * service dialog), by request or page id; a key holds one task, a later put replaces it.
     */
    public static final HashMap<Integer, Runnable> pendingRunnables = new HashMap<>();
    /** True while the left pane is the active one (see ManagerHub.getCurrentManager). */
    public static boolean paneSwitched;
    /** The running main activity, if any; other activities reach it through this. */
    public static WeakReference<Main> instance;

    /** Holds the panes' pages; made in onCreate from the saved state. */
    public ManagerHub paneManager;
    /** The five-button toolbar at the bottom that acts on the active pane. */
    public PaperToolbar paneToolbar;
    /** The top toolbar; the same object as {@link #toolbar}, under the name some callers use. */
    public Toolbar mainToolbar;
    /** Made by MainStartupListener once the panes are set up. */
    public NavDrawer navDrawer;
    /** The toolbar's burger/arrow icon; Theme recolours it. */
    public AbstractDrawerToggle materialMenu;
    /** Shared "open with" controller, made on first use by the file pages. */
    public FileActionsController fileOpener;
    /** Divider of both lists; the theme sets its colour. */
    public DividerDrawable dividerDrawable;
    public FastScrollerListView leftList;
    public FastScrollerListView rightList;
    /** The lines above and below the two lists. */
    public View listHeader;
    public View listFooter;
    /** Colour strips behind the status bar and the navigation bar. */
    public BarTintView statusBar;
    public BarTintView navBar;
    /** Anchor of the file menu when it is not shown at the touched item. */
    public View anchorView;
    /** The account button on the toolbar: opens the account or the login panel. */
    public ImageView accountButton;

    /** The block behind the status bar, above the toolbar. */
    private View paneToolbarView;
    /** Buttons of the left pane (primary, third) and of the right pane (secondary, fourth). */
    private FloatingActionButton primaryFab;
    private FloatingActionButton secondaryFab;
    private FloatingActionButton thirdFab;
    private FloatingActionButton fourthFab;
    /** USB and media broadcast receivers, registered by MainStartupListener. */
    private BroadcastReceiver leftReceiver;
    private BroadcastReceiver rightReceiver;

    public static void postToUi(Runnable runnable) {
        uiHandler.post(runnable);
    }

    public static void postToUiDelayed(Runnable runnable, long delay) {
        uiHandler.postDelayed(runnable, delay);
    }

    public static ManagerHub getPaneManager(Main main) {
        return main.paneManager;
    }

    public static BroadcastReceiver getLeftReceiver(Main main) {
        return main.leftReceiver;
    }

    public static void setLeftReceiver(Main main, BroadcastReceiver receiver) {
        main.leftReceiver = receiver;
    }

    public static BroadcastReceiver getRightReceiver(Main main) {
        return main.rightReceiver;
    }

    public static void setRightReceiver(Main main, BroadcastReceiver receiver) {
        main.rightReceiver = receiver;
    }

    public static FloatingActionButton getPrimaryFab(Main main) {
        return main.primaryFab;
    }

    public static FloatingActionButton getSecondaryFab(Main main) {
        return main.secondaryFab;
    }

    public static FloatingActionButton getThirdFab(Main main) {
        return main.thirdFab;
    }

    public static FloatingActionButton getFourthFab(Main main) {
        return main.fourthFab;
    }

    public static View getPaneToolbarView(Main main) {
        return main.paneToolbarView;
    }

    /** Recolours a plain drawable (the list divider) in place. */
    public static void setDrawableColor(Drawable drawable, int color) {
        drawable.setColorFilter(color, PorterDuff.Mode.SRC);
    }

    /**
     * Until the user agreement has been accepted it is shown at each start; declining it ends the
     * app.
     */
    public static void showUserAgreement(final Main main) {
        if (!App.settings.getBoolean("user_agreement", false)) {
            new AgreementDialogRunnable(new AgreementText(main)).run();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = new WeakReference<>(this);
        setContentView(R.layout.layout0070);

        mainToolbar = (Toolbar) findViewById(R.id.id006a);
        setupToolbar(mainToolbar);
        paneToolbarView = findViewById(R.id.id00a5);
        fitStatusBar(paneToolbarView);
        materialMenu = new AbstractDrawerToggle(this, 0xFFFFFFFF, ToggleConfig.THIN) {
            @Override
            protected void onAttach(android.app.Activity activity) {
                // The icon is put on the toolbar below, once the toggle exists.
            }
        };
        applyMenuColor();
        mainToolbar.setNavigationIcon(materialMenu.drawable);
        mainToolbar.setNavigationOnClickListener(new MainClickListener(this));
        anchorView = findViewById(R.id.id008a);
        anchorView.setOnLongClickListener(new MainLongClickListener(this));
        anchorView.setOnClickListener(v -> showItemMenu());
        accountButton = (ImageView) findViewById(R.id.id008b);
        accountButton.setImageDrawable(unnamed.Theme.getNavigationIcon());
        accountButton.setOnClickListener(new FabClickListener(this));

        leftList = (FastScrollerListView) findViewById(R.id.id00ac);
        rightList = (FastScrollerListView) findViewById(R.id.id00ad);
        listHeader = findViewById(R.id.id00ae);
        listFooter = findViewById(R.id.id00af);
        dividerDrawable = new DividerDrawable(this);
        setDrawableColor(dividerDrawable, unnamed.Theme.dividerColor);
        leftList.setDivider(dividerDrawable);
        rightList.setDivider(dividerDrawable);
        listHeader.setBackgroundColor(unnamed.Theme.dividerColor);
        listFooter.setBackgroundColor(unnamed.Theme.dividerColor);
        statusBar = (BarTintView) findViewById(R.id.id00b3);
        navBar = (BarTintView) findViewById(R.id.id00b5);

        primaryFab = (FloatingActionButton) findViewById(R.id.id0084);
        thirdFab = (FloatingActionButton) findViewById(R.id.id0085);
        secondaryFab = (FloatingActionButton) findViewById(R.id.id0086);
        fourthFab = (FloatingActionButton) findViewById(R.id.id0089);

        paneToolbar = (PaperToolbar) findViewById(R.id.id006b);
        paneToolbar.setOnClickListener(new MainActionClickListener(this));

        paneManager = new ManagerHub(this, savedInstanceState);
        // The panes are made once the shell is ready: see run().
        PathUtils.startInit(this);
    }

    /** Gives the burger icon the bar colour of the current theme (as Theme does on a switch). */
    private void applyMenuColor() {
        materialMenu.setBarColor(unnamed.Theme.isDark ? 0xFFE5E5E5 : 0xFFFFFFFF);
    }

    /**
     * Called once the shell is ready (see PathUtils.startInit), on a worker thread: the start-up
     * steps (permissions, then the panes, drawer and receivers) go on in MainStartupListener.
     */
    @Override
    public void run() {
        runOnUiThread(() -> {
            if (!isFinishing()) {
                PermissionHelper.requestPermissions(this, new MainStartupListener(this));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Asks again: what is still missing gets an explanation, else the panes are set up.
        PermissionHelper.requestPermissions(this, new MainStartupListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each pending task runs once; a task that wants to run again puts itself back.
        ArrayList<Runnable> tasks = new ArrayList<>(pendingRunnables.values());
        pendingRunnables.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (paneManager != null) {
            paneManager.saveState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        if (leftReceiver != null) {
            unregisterReceiver(leftReceiver);
            leftReceiver = null;
        }
        if (rightReceiver != null) {
            unregisterReceiver(rightReceiver);
            rightReceiver = null;
        }
        if (paneManager != null) {
            paneManager.release();
        }
        if (instance != null && instance.get() == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    /**
     * Back closes the drawer if it is open, else goes up in the active pane; at the top of the
     * pane the activity closes.
     */
    public void handleBackPressed() {
        if (navDrawer != null && navDrawer.opened) {
            navDrawer.close();
            return;
        }
        SelectableFileList page = paneManager == null ? null : paneManager.getCurrentManager();
        if (page == null || !page.navigateUp()) {
            super.onBackPressed();
        }
    }

    /** Closes the app (the permissions were refused, or the user agreement was declined). */
    public void exitApp() {
        finish();
    }

    /**
     * Makes the left (true) or the right pane the active one, and sets the pane toolbar from the
     * page that is now active.
     */
    public void switchPane(boolean left) {
        if (paneSwitched == left && leftList.isActivated() == left) {
            return;
        }
        paneSwitched = left;
        leftList.setActivated(left);
        rightList.setActivated(!left);
        if (paneManager == null || paneManager.leftManager == null || paneManager.rightManager == null) {
            return;
        }
        SelectableFileList page = paneManager.getCurrentManager();
        paneToolbar.setItemEnabled(1, page.hasBackHistory());
        paneToolbar.setItemEnabled(0, page.hasForwardHistory());
        paneToolbar.setItemEnabled(3, page.hasSecondaryActions());
        if (page.attached) {
            paneToolbar.setExpanded(true);
            hideFabs(left);
        } else {
            paneToolbar.setExpanded(!page.selectionMode);
            showFabs(left, false);
        }
    }

    /** Shows the buttons of the left (true) or the right pane, sliding them in if animate. */
    public void showFabs(boolean left, boolean animate) {
        for (FloatingActionButton fab : left ? new FloatingActionButton[]{primaryFab, thirdFab}
                : new FloatingActionButton[]{secondaryFab, fourthFab}) {
            if (fab == null) continue;
            fab.setVisibility(View.VISIBLE);
            if (animate) {
                fab.setTranslationY(fab.getHeight());
                fab.animate().translationY(0).setDuration(200).start();
            } else {
                fab.setTranslationY(0);
            }
        }
    }

    /** Hides the buttons of the left (true) or the right pane. */
    public void hideFabs(boolean left) {
        for (FloatingActionButton fab : left ? new FloatingActionButton[]{primaryFab, thirdFab}
                : new FloatingActionButton[]{secondaryFab, fourthFab}) {
            if (fab != null) fab.setVisibility(View.GONE);
        }
    }

    /**
     * Called when a page ends (enabled) or cancels (disabled) the action it was attached to: the
     * pane's buttons come back or stay hidden.
     */
    public void setPaneEnabled(boolean left, boolean enabled) {
        if (enabled) {
            showFabs(left, true);
        } else {
            hideFabs(left);
        }
    }

    /** Shows the main menu (night mode, preferences) at the anchor view. */
    public boolean showItemMenu() {
        PopupMenu popup = new PopupMenu(this, anchorView);
        popup.inflate(R.menu.menu0006);
        MenuItem night = popup.getMenu().findItem(R.id.id00d8);
        if (night != null) {
            night.setTitle(unnamed.Theme.isDark ? R.string.string0089 : R.string.string01c0);
        }
        popup.setOnMenuItemClickListener(new MenuItemListener(this));
        popup.show();
        return true;
    }

    /** Opens the file in another app as the given MIME type ("image/*", "text/*", ...). */
    public void openFile(File file, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Throwable t) {
            showError(t, false);
        }
    }

    /** Shows a short message given by its string id. */
    public void setPage(int textId) {
        showToast(textId);
    }
}
