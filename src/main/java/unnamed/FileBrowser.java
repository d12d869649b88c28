/*
 * Holds the drawer and navigation fields for a browser screen and performs a few actions through
 * its ActivityHelper host: installing an APK with a VIEW intent, showing the about dialog and
 * closing the drawer. showAboutDialog gets the about view from the host, gives each link row the
 * theme background and a click listener that keeps a reference back to this object, then builds a
 * dialog whose buttons depend on the build flavour and the device language. All of these listeners
 * reach the host through the public host field.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;

import java.io.File;

public final class FileBrowser {
    public final ActivityHelper host;
    public SectionAdapter navPresenter;
    public DrawerLayout drawer;
    public FloatConsumer drawerTarget;
    public boolean isOpen;
    public boolean isLoading = false;
    boolean isCancelled = false;

    public FileBrowser(ActivityHelper host) {
        this.host = host;
    }

    /**
     * Any exception while building or starting the intent is logged and reported through
     * host.showError rather than thrown to the caller.
     */
    static void installApk(FileBrowser browser, File file) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            browser.host.main.startActivity(intent);
        } catch (Exception e) {
            ExceptionLogger.log(e);
            browser.host.showError(e);
        }
    }

    public final void setLoading(boolean loading) {

    }

    public final void showAboutDialog() {
        View view = host.findViewById(R.layout.layout0041);
        ((TextView) view.findViewById(R.id.id0187)).setText(App.getFullVersionName());
        View firstLink = view.findViewById(R.id.id00f5);
        // Each link row gets the theme background before its listener. Every listener holds this
        // browser so it can reach the host when clicked.
        FileListConfig.applyThemeBackground(firstLink);
        firstLink.setOnClickListener(new SupportClickListener2(this));
        View tg = view.findViewById(R.id.id00f6);
        FileListConfig.applyThemeBackground(tg);
        tg.setOnClickListener(new SupportClickListener3(this));
        View channel = view.findViewById(R.id.id00f7);
        FileListConfig.applyThemeBackground(channel);
        channel.setOnClickListener(new SupportClickListener1(this));
        View group = view.findViewById(R.id.id00f8);
        FileListConfig.applyThemeBackground(group);
        group.setOnClickListener(new SupportClickListener5(this));

        // The forum row is wired only when LocaleCheck.getChinese() is true; otherwise the view
        // notification_template_part_chronometer is hidden with GONE.
        if (LocaleCheck.getChinese()) {
            View forum = view.findViewById(R.id.notification_template_icon_group);
            FileListConfig.applyThemeBackground(forum);
            forum.setOnClickListener(new ForumIntentClickListener(this));
        } else {
            view.findViewById(R.id.notification_template_part_chronometer).setVisibility(View.GONE);
        }
        View offical = view.findViewById(R.id.id008e);
        FileListConfig.applyThemeBackground(offical);
        offical.setOnClickListener(new SupportClickListener4(this));

        DialogBuilder builder = host.newBuilder().setView(view);
        // Flavour and language are read once here and decide the buttons: the negative button
        // appears only for non-Play builds, and the neutral manual button only for Chinese.
        boolean playFlavor = App.isGooglePlay();
        boolean chineseLang = LocaleCheck.getChinese();
        String baseUrl = chineseLang ? "http://manual.example/doc" : "http://manual.example/doc/en";

        builder.setPositiveButton(R.string.string0063, null);
        if (!playFlavor) {
            builder.setNegativeButton(R.string.string0059, null);
        }
        if (chineseLang) {
            builder.setNeutralButton(R.string.string00a3, new LinkDialogClickListener(this, baseUrl));
        }

        // Play builds return straight after show() without touching any button.
        if (playFlavor) {
            builder.show();
            return;
        }
        // For other builds, the neutral button of the shown dialog gets ConfirmClickListener9 as
        // its click handler, set after show() so that the button already exists.
        builder.show().getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new ConfirmClickListener9(this));
    }

    public final void closeDrawer() {
        // drawer is assigned from outside and must be set before this is called.
        drawer.closeDrawer(Gravity.START);
    }
}
