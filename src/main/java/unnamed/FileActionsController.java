package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.plus.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FileActionsController {
    public String mimeType;
    public Uri uri;
    public boolean showAction;
    public int titleResId;


    final BaseActivity activity;
    final PackageManager packageManager;
    CharSequence[] itemLabels;
    boolean[] checkedItems;
    Drawable[] itemIcons;
    List<ResolveInfo> resolveInfos;

    /**
     * A single-thread pool, so tasks submitted to it run one at a time, in the order they were
     * submitted.
     */
    static final ExecutorService executor = Executors.newFixedThreadPool(1);
    AlertDialog dialog;
    final Handler handler = new AppListHandler(this);
    RecyclerView recyclerView;
    /**
     * -1 forces the first showChooser call to build the dialog.
     */
    int currentMode = -1;
    public Intent intent;

    /**
     * Static, so entries are shared by every controller and live as long as the class. HashMap is
     * not synchronized, so access should stay on one thread.
     */
    static final HashMap<String, Drawable> drawableCache =
            new HashMap<String, Drawable>();

    public FileActionsController(BaseActivity activity) {
        packageManager = activity.getPackageManager();
        this.activity = activity;
    }

    /**
     * Builds the chooser dialog once per Theme.themeVersion; later calls reuse it, refreshing only
     * the title, the neutral button visibility and the adapter.
     */
    static void showChooser(FileActionsController controller) {
        // The dialog is rebuilt only when the view configuration has changed since the last build
        if (controller.currentMode != Theme.themeVersion) {
            View view = controller.activity.inflate(R.layout.layout0071);
            controller.recyclerView = (RecyclerView) view.findViewById(R.id.id00b4);
            controller.recyclerView.setLayoutManager(new GridLayoutManager(controller.activity, 3));
            controller.recyclerView.setAdapter(new AppListAdapter(controller));
            ((TextView) view.findViewById(R.id.id0197)).setText(controller.titleResId);
            controller.dialog = new AlertDialog.Builder(controller.activity).setView(view)
                    .setPositiveButton(R.string.string0063, null)
                    .setNeutralButton(R.string.string02c4, null).create();
            controller.dialog.show();
            // -3 is DialogInterface.BUTTON_NEUTRAL. Its visibility and click listener are set
            // here, after show(), because the button only exists once the dialog has been
            // shown.
            View neutralButton = controller.dialog.getButton(-3);
            neutralButton.setVisibility(controller.showAction ? View.VISIBLE : View.GONE);
            neutralButton.setOnClickListener(new SortMenuClickListener(controller));
            controller.currentMode = Theme.themeVersion;
            // The first build has shown the dialog above; the reuse path below shows it again.
            return;
        }
        ((TextView) controller.dialog.findViewById(R.id.id0197)).setText(controller.titleResId);
        View neutralButton = controller.dialog.getButton(-3);
        // Guards against getButton returning null on the reuse path before the dialog has been
        // shown.
        if (neutralButton != null) {
            neutralButton.setVisibility(controller.showAction ? View.VISIBLE : View.GONE);
        }
        // A fresh adapter is bound so the grid reflects the current controller fields, not the
        // ones from the earlier build.
        controller.recyclerView.setAdapter(new AppListAdapter(controller));
        controller.dialog.show();
    }

    /**
     * Called by AppQueryThread after it widened the intent to any type: the dialog is built
     * again on its next showing, so it matches the new query.
     */
    final void onIntentChanged() {
        currentMode = -1;
    }

    public final void startLoading() {
        new AppQueryThread(this).start();
    }
}
