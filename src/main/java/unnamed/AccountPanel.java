/*
 * Builds and shows the account dialog. The constructor inflates a layout, fills five text views
 * from LicenseManager and wires four clickable rows and the dialog's neutral and negative buttons
 * to this object. It also inserts an invisible 1x1 anchor view at the front of the button bar,
 * then shows the dialog revealed from priceView. onClick routes row clicks by view id, opens a
 * popup menu on that anchor for the neutral button, and otherwise starts license initialization
 * behind a loading dialog. Menu picks come back through onMenuItemSelected. The static
 * showPlanChooser and showPurchaseOptions build radio-button choice dialogs and pass the buttons
 * to confirm listeners.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;
import bin.mt.plus.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public final class AccountPanel implements View.OnClickListener,
        View.OnLongClickListener, MenuActionListener {

    /**
     * Read in showPurchaseOptions while synchronized on this list itself, so writers that lock the
     * same list cannot change it while the radio buttons are built.
     */
    final ArrayList<PurchaseOption> purchaseOptions = new ArrayList<>();
    final ActivityHelper host;
    BaseActivity activity;
    AppDialog dialog;

    TextView statusView, infoView, expiryView, priceView, timeView;

    /**
     * Extra text for the purchase options dialog; the empty default hides the message view there
     * instead of showing a blank line.
     */
    String message = "";

    /**
     * Static, so it is shared by every panel in the process: the pager init check in
     * showPremiumDialog runs only for the first premium dialog opened after process start.
     */
    private static boolean firstRun = true;

    /**
     * Compares the expiry timestamp with the current time in milliseconds; an expiry exactly equal
     * to now counts as expired and picks the second string.
     */
    static int getStatusResId() {
        return LicenseManager.getExpiryDate() > System.currentTimeMillis() ?
                R.string.string0319 : R.string.string0308;
    }

    /**
     * Three outcomes: not yet expired and not valid gives the formatted expiry date; not yet
     * expired and valid gives a fixed string; a difference of zero or less gives the underlined
     * string. Span flag 33 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE, covering the whole text.
     */
    static CharSequence getStatusText() {
        if ((LicenseManager.getExpiryDate() - System.currentTimeMillis()) > 0) {
            if (!LicenseManager.isValid()) {
                return LicenseManager.dateFormat.format(LicenseManager.getExpiryDate());
            } else {
                return App.instance.getString(R.string.string030e);
            }
        } else {
            SpannableString text = new SpannableString(App.instance
                    .getString(R.string.string0307));
            text.setSpan(new UnderlineSpan(), 0, text.length(), 33);
            return text;
        }
    }

    /**
     * With a valid license, all four option buttons are hidden. Otherwise all four share one
     * PremiumButtonListener and are hidden by build: a Google Play build hides id0026, and hides
     * id0029 unless LocaleCheck.getChina() is true; other builds hide id0029, and hide id0028 when
     * the pager is unavailable. Example: a non-Play build with no pager shows only id0026 and
     * id0027.
     */
    private void showPremiumDialog() {
        Pager pager = host.pager;
        if (firstRun) {
            firstRun = false;
            // Even on the first run, init is skipped if the pager is already initialized, so it is
            // never initialized twice from here.
            if (!pager.initialized) {
                pager.init(host.main);
            }
        }

        View view = activity.inflate(R.layout.layout007d);
        PremiumButtonListener listener = new PremiumButtonListener(this);

        if (LicenseManager.isValid()) {
            ((TextView) view.findViewById(R.id.id0197)).setText(R.string.string030d);
            view.findViewById(R.id.id0026).setVisibility(View.GONE);
            view.findViewById(R.id.id0027).setVisibility(View.GONE);
            view.findViewById(R.id.id0028).setVisibility(View.GONE);
            view.findViewById(R.id.id0029).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.id0026).setOnClickListener(listener);
            view.findViewById(R.id.id0027).setOnClickListener(listener);
            view.findViewById(R.id.id0028).setOnClickListener(listener);
            view.findViewById(R.id.id0029).setOnClickListener(listener);

            if (App.isGooglePlay()) {
                view.findViewById(R.id.id0026).setVisibility(View.GONE);
                if (!LocaleCheck.getChina()) {
                    view.findViewById(R.id.id0029).setVisibility(View.GONE);
                }
            } else {
                view.findViewById(R.id.id0029).setVisibility(View.GONE);
                if (!pager.isAvailable()) {
                    view.findViewById(R.id.id0028).setVisibility(View.GONE);
                }
            }
            ((TextView) view.findViewById(R.id.id0197)).setText(getStatusResId());
        }

        DialogPresenter.revealFromView(new DialogBuilder(activity)
                .setView(view).create(), priceView);
    }

    private void showNameDialog() {
        BaseDialog nameDialog = new ChangeNicknameTask(this, activity)
                .setTitle(R.string.string0304).setText(LicenseManager.getHostName())
                .build();
        // LengthFilter(24) cuts typed or pasted input at 24 characters; it is set after build() so
        // it applies to the dialog's actual edit text.
        nameDialog.editText.setFilters(
                new InputFilter[] { new InputFilter.LengthFilter(24) });
        nameDialog.show(true);
    }

    public AccountPanel(ActivityHelper host, BaseActivity activity) {
        this.host = host;
        this.activity = activity;

        View view = activity.inflate(R.layout.layout007a);
        statusView = (TextView) view.findViewById(R.id.id0187);
        infoView = (TextView) view.findViewById(R.id.id018a);
        expiryView = (TextView) view.findViewById(R.id.id018b);
        priceView = (TextView) view.findViewById(R.id.id018c);
        timeView = (TextView) view.findViewById(R.id.id018d);

        // The view names do not match their contents: statusView holds the app key, which the copy
        // row copies, and expiryView holds the signature, which the email row's long press copies.
        statusView.setText(LicenseManager.getAppKey());
        infoView.setText(LicenseManager.getHostName());
        expiryView.setText(LicenseManager.getSignature());
        priceView.setText(getStatusText());
        timeView.setText(LicenseManager.dateFormat.format(LicenseManager.getServerTime()));

        View nameView = view.findViewById(R.id.id0173);
        nameView.setOnClickListener(this);
        ThemeHelper.applyThemeBackground(nameView);

        View buyView = view.findViewById(R.id.id0175);
        buyView.setOnClickListener(this);
        ThemeHelper.applyThemeBackground(buyView);

        View copyView = view.findViewById(R.id.id0176);
        copyView.setOnClickListener(this);
        ThemeHelper.applyThemeBackground(copyView);

        View emailView = view.findViewById(R.id.id0177);
        emailView.setOnClickListener(this);
        emailView.setOnLongClickListener(this);
        ThemeHelper.applyThemeBackground(emailView);

        // All three buttons get null listeners at build time. Afterwards getButton replaces the
        // negative and neutral ones with this object, which needs the buttons to exist once
        // create() returns.
        dialog = new DialogBuilder(activity).setView(view)
                .setNeutralButton(R.string.string01af, null)
                .setNegativeButton(R.string.string0063, null)
                .setPositiveButton(R.string.string0196, null)
                .create();

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(this);
        View menuBtn = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        menuBtn.setOnClickListener(this);

        // Invisible 1x1 view used as the anchor of the popup menu
        ViewGroup parent = (ViewGroup) menuBtn.getParent();
        // This view must stay the first child of the button bar, because onClick fetches the popup
        // anchor with getChildAt(0).
        View sep = new View(view.getContext());
        LinearLayout.LayoutParams lp = new LinearLayout
                .LayoutParams(1, 1);
        lp.gravity = Gravity.START | Gravity.BOTTOM;
        // Puts the 1x1 anchor 8dp above the bar's bottom edge, which sets where the popup menu
        // appears.
        lp.bottomMargin = DisplayUtils.dpToPx(8.0F);
        parent.addView(sep, 0, lp);

        DialogPresenter.showFromView(dialog, priceView);
    }

    /**
     * Builds one radio button per plan, tagging each with its PaymentPlan. The shared listener
     * checks only the clicked button and shows that plan's summary and details. The first plan is
     * preselected. With an empty list nothing is checked and the detail text is left as inflated.
     * Example: with three plans, clicking the second unchecks the first and third.
     */
    static void showPlanChooser(AccountPanel panel, List<PaymentPlan> plans) {
        View view = panel.activity.inflate(R.layout.layout007e);
        ((TextView) view.findViewById(R.id.id0197)).setText(getStatusResId());
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.id00b1);
        final ArrayList<AppCompatRadioButton> buttons = new ArrayList<>(plans.size());
        final TextView detailView = (TextView) view.findViewById(R.id.id00da);
        View.OnClickListener listener = clicked -> {
            for (AppCompatRadioButton button : buttons) {
                button.setChecked(button == clicked);
                if (button.isChecked()) {
                    PaymentPlan plan = (PaymentPlan) button.getTag();
                    detailView.setText(plan.summary + "\n" + plan.details);
                }
            }
        };
        for (PaymentPlan plan : plans) {
            AppCompatRadioButton button = new AppCompatRadioButton(panel.activity);
            buttons.add(button);
            button.setTag(plan);
            button.setText(plan.name);
            button.setOnClickListener(listener);
            layout.addView(button);
        }
        if (!buttons.isEmpty()) {
            buttons.get(0).setChecked(true);
            PaymentPlan first = plans.get(0);
            detailView.setText(first.summary + "\n" + first.details);
        }
        AppDialog planDialog = new DialogBuilder(panel.activity).setView(view)
                .setPositiveButton(R.string.string0052, null)
                .setNegativeButton(R.string.string01ca, null)
                .create();
        // The confirm listener gets the button list so it can find the checked button and its
        // tagged plan.
        planDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new PlanConfirmListener(panel, buttons));
        DialogPresenter.show(planDialog);
    }

    /**
     * Same layout as showPlanChooser, but built from panel.purchaseOptions. Requires at least one
     * option: with an empty list, buttons.get(0) throws IndexOutOfBoundsException.
     */
    static void showPurchaseOptions(AccountPanel panel) {
        View view = panel.activity.inflate(R.layout.layout007e);
        ((TextView) view.findViewById(R.id.id0197)).setText(getStatusResId());
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.id00b1);
        final ArrayList<AppCompatRadioButton> buttons;
        synchronized (panel.purchaseOptions) {
            buttons = new ArrayList<>(panel.purchaseOptions.size());
            // Unlike the plan chooser, selecting an option only moves the check mark; the message
            // view does not change.
            View.OnClickListener listener = clicked -> {
                for (AppCompatRadioButton button : buttons) {
                    button.setChecked(button == clicked);
                }
            };
            for (PurchaseOption option : panel.purchaseOptions) {
                AppCompatRadioButton button = new AppCompatRadioButton(panel.activity);
                buttons.add(button);
                button.setTag(option);
                button.setText(option.title);
                button.setOnClickListener(listener);
                layout.addView(button);
            }
        }
        buttons.get(0).setChecked(true);
        TextView messageView = (TextView) view.findViewById(R.id.id00da);
        if (panel.message.isEmpty()) {
            messageView.setVisibility(View.GONE);
        } else {
            // Mark the known keywords inside the server message
            SpannableString text = new SpannableString(panel.message);
            // Exactly one of the first two keywords is highlighted, depending on whether the
            // message contains the first one. The remaining three are always passed to the
            // highlighter.
            if (panel.message.contains("\u05d4\u05de\u05d9\u05d9\u05dc \u05de\u05d5\u05e4\u05d9\u05e2 \u05d1\u05d7\u05e0\u05d5\u05ea \u05d4\u05db\u05e9\u05e8\u05d4")) {
                LinkHighlighter.highlight("\u05d4\u05de\u05d9\u05d9\u05dc \u05de\u05d5\u05e4\u05d9\u05e2 \u05d1\u05d7\u05e0\u05d5\u05ea \u05d4\u05db\u05e9\u05e8\u05d4",
                        text, panel.activity);
            } else {
                LinkHighlighter.highlight("921558445", text, panel.activity);
            }
            LinkHighlighter.highlight("819208549", text, panel.activity);
            LinkHighlighter.highlight("BinMtPlus", text, panel.activity);
            LinkHighlighter.highlight("BinMtVIP", text, panel.activity);
            messageView.setText(text);
            LinkHighlighter.enableLinks(messageView);
        }
        DialogBuilder builder = new DialogBuilder(panel.activity).setView(view);
        builder.setPositiveButton(R.string.string0310, null);
        builder.setNegativeButton(R.string.string031a, null);
        AppDialog optionsDialog = builder.create();
        // Both buttons share one listener instance, which holds the same button list.
        PurchaseOptionListener confirmListener = new PurchaseOptionListener(panel, buttons);
        optionsDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(confirmListener);
        optionsDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(confirmListener);
        DialogPresenter.show(optionsDialog);
    }

    /**
     * Rows are matched by id and return early. Of the other views wired to this listener, the
     * neutral button opens the popup, so the code at the end is reached only by the negative
     * dialog button.
     */
    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.id0173: {
                showNameDialog();
                return;
            }

            case R.id.id0175: {
                showPremiumDialog();
                return;
            }

            case R.id.id0176: {
                activity.copyText(statusView.getText().toString(),
                        R.string.string02b6);
                return;
            }

            case R.id.id0177: {
                new EmailForm(host, activity, expiryView);
                return;
            }
        }

        if (view == dialog.getButton(DialogInterface.BUTTON_NEUTRAL)) {
            ViewGroup parent = (ViewGroup) view.getParent();
            View anchor = parent.getChildAt(0);
            PopupMenuHelper popup = new PopupMenuHelper(activity, anchor);
            Menu menu = popup.menu;

            // The premium entry is added only while the license is not valid. Its item id is
            // fixed, but its title comes from getStatusResId(). Every item id is a string resource
            // id that onMenuItemSelected matches on.
            if (!LicenseManager.isValid()) {
                menu.add(0, R.string.string0308, 0, getStatusResId());
            }
            menu.add(0, R.string.string0304, 0, R.string.string0304);
            menu.add(0, R.string.string02fc, 0, R.string.string02fc);
            menu.add(0, R.string.string02dc, 0, R.string.string02dc);
            menu.add(0, R.string.string02fb, 0, R.string.string02fb);

            popup.listener = this;
            popup.menuPopup.show();
            return;
        }

        // The loading dialog goes to LicenseInitCallback, which is left to close it when init
        // finishes.
        LoadingDialog loading = new LoadingDialog(activity, R.string.string0177).display();
        LicenseManager.startLicenseInit(activity,
                new LicenseInitCallback(this, loading));
    }

    @Override
    public final boolean onLongClick(View view) {
        // Only emailView registers this listener. It copies the signature shown in expiryView, and
        // returning true keeps the long press from also firing a click.
        activity.copyText(expiryView.getText().toString(),
                R.string.string02b6);
        return true;
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        // Unknown ids fall through, and true is still returned for any item.
        switch (item.getItemId()) {
            case R.string.string0304: {
                showNameDialog();
                break;
            }

            case R.string.string02fc: {
                new EmailForm(host, activity, expiryView);
                break;
            }

            case R.string.string02dc: {
                // The account dialog is dismissed before the password panel opens, so the two are
                // not shown together.
                dialog.dismiss();
                new ChangePasswordPanel(host, activity);
                break;
            }

            case R.string.string0308: {
                showPremiumDialog();
                break;
            }

            case R.string.string02fb: {
                // Logout order: license state is reset and the helper cleared, a message is
                // posted, the login dialog opens, this dialog closes, and finally the UI and text
                // action items are refreshed to reflect the reset state.
                LicenseManager.reset();
                DialogHelper.clear();
                host.main.messageBar.showMessage(R.string.string0306);
                new LoginDialog(host, activity);
                dialog.dismiss();
                UiRefresher.refresh();
                TextActionsSection.updateItems();
                break;
            }
        }
        return true;
    }
}
