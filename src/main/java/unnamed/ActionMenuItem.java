/*
 * Handles taps on a navigation-drawer action row, with the row's string-resource id choosing the
 * action. Three of the four branches close the drawer and then open a dialog. One builds a
 * recent-activity list dialog whose adapter, listeners and refresher all share a single
 * ServiceDialogState. The remaining branch pulses the toolbar title with a scale animation, and
 * ScaleAnimatorListener opens the account or login screen when it ends; if the title view cannot
 * be reached, that screen opens at once instead.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.plus.ActivityRecordService;
import bin.mt.plus.Main;

import java.lang.reflect.Field;
import java.util.ArrayList;

public final class ActionMenuItem extends ClickableItem {
    final TextActionsSection owner;
    final BitmapHolder data;
    final int actionId;
    
    ActionMenuItem(TextActionsSection section, ActivityHelper activityHelper, int id, BitmapHolder d) {
        super(activityHelper);
        owner = section;
        actionId = id;
        data = d;
    }
    
    @Override
    public final int getViewType() {
        // Fixed view-type code that distinguishes this row kind from others in the list, for
        // example StorageEntryItem's 1.
        return 4;
    }
    
    @Override
    public final void onClick(View view) {
        // actionId is the string resource id given at construction, so the row's label id doubles
        // as its action key; ids other than these four do nothing.
        switch (actionId) {
            case R.string.string0239:
                helper.main.navDrawer.close();
                FtpServerDialog.show(helper);
                break;
            case R.string.string00fb:
                helper.main.navDrawer.close();
                ServiceRegistry.showDialog(helper);
                break;
            case R.string.string0022:
                helper.main.navDrawer.close();
                ServiceDialogState sds = new ServiceDialogState(helper);
                // Copies the service's recent list so the dialog's adapter works on a snapshot
                // taken when the dialog opens.
                sds.items = new ArrayList<>(ActivityRecordService.recentActivities);
                sds.adapter = new ActivityListAdapter(sds);
                sds.dialog = sds.helper.newBuilder().setTitle(R.string.string0022).setAdapter(sds.adapter, null).
                        setPositiveButton(R.string.string0063, null).
                        setNeutralButton(R.string.string005e, null).
                        setNegativeButton(sds.hasRecent() ? R.string.string029c : R.string.string0298, null).create();
                // Listeners are attached only after create(), because the list view and buttons
                // exist only once the dialog is built; every listener gets the same sds so they
                // act on one state.
                sds.dialog.controller.listView.setOnItemClickListener(new ItemSelectListener(sds));
                sds.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new NegativeListener(sds));
                sds.dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new NeutralListener(sds));
                Main.pendingRunnables.put(123456789, new DialogRefresher(sds));
                break;
            case R.string.string0308:
                try {
                    // Reflection reads a private Toolbar field expected to hold the title
                    // TextView; any failure here, such as a missing field or a wrong type, jumps
                    // to the catch, which opens the account or login screen without the animation.
                    Field titleTextViewField = Toolbar.class.getDeclaredField("0");
                    titleTextViewField.setAccessible(true);
                    TextView titleTextView = (TextView) titleTextViewField.get(helper.main.mainToolbar);
                    ScaleAnimatorListener lsn = new ScaleAnimatorListener(ActionMenuItem.this);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(800L).addListener(lsn);
                    animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                    // Scales the title to double size and back on both axes together over 800 ms,
                    // with easing at both ends.
                    animatorSet.playTogether(ObjectAnimator.ofFloat(titleTextView, "scaleX", 1f, 2f, 1f),
                            ObjectAnimator.ofFloat(titleTextView, "scaleY", 1f, 2f, 1f));
                    animatorSet.start();
                    return;
                } catch (Exception e) {
                    // The same choice ScaleAnimatorListener makes: the account panel when
                    // LicenseManager reports support, otherwise the login dialog.
                    if (LicenseManager.isSupported()) {
                        new AccountPanel(helper, helper.main);
                    } else {
                        new LoginDialog(helper, helper.main);
                    }
                }
        }
    }
}
