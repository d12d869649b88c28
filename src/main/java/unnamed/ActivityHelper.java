package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;

import bin.emh.mt.pro.R;
import bin.mt.plus.Main;

public final class ActivityHelper {
    public final Main main;
    public final ManagerHub navigator;
    public final PageController pager;

    public ActivityHelper(final Main main, final ManagerHub navigator) {
        super();
        this.main = main;
        this.activity = main;
        this.pane = main;
        this.navigator = navigator;
        this.managerHub = navigator;
        this.manager = navigator;
        this.pager = new PageController(main);
        this.pager.attach(main);
    }

    /**
     * Returns a new dialog each time; the argument is passed straight to its constructor.
     */
    public final LoadingDialog createPage(final int visibility) {
        return new LoadingDialog(this.main, visibility);
    }

    public final void showMessage(final String s) {
        this.main.showMessage(s);
    }

    public final String getStringById(final int n) {
        return this.main.getString(n);
    }

    public final String getStringById(final int n, final Object... array) {
        return this.main.getString(n, array);
    }

    public final AlertDialog.Builder newBuilder() {
        return new AlertDialog.Builder(this.main);
    }

    /**
     * Forwards the items to each pane that is not the caller, so the originating page does not
     * receive its own update.
     */
    public final void dispatch(final FileBrowserPage fileBrowserPage, final ListItem... array) {
        final ManagerHub navigator = this.navigator;
        if (fileBrowserPage != navigator.primaryPage) {
            navigator.primaryPage.dispatch(array);
        }
        final ManagerHub navigator2 = this.navigator;
        if (fileBrowserPage != navigator2.secondaryPage) {
            navigator2.secondaryPage.dispatch(array);
        }
    }

    public final void showToast(final String s) {
        this.main.showToast(s, false);
    }

    public final void showError(final Throwable t) {
        this.main.showError(t, false);
    }

    public final void dispatchAll(final ListItem... array) {
        this.navigator.dispatchOperation(array);
    }

    public final View findViewById(final int n) {
        return this.main.inflate(n);
    }

    public final void setCurrentPage(final int currentPage) {
        this.main.setCurrentPage(currentPage);
    }

    /**
     * A missing handler or bad URI is reported as an error rather than crashing the activity.
     */
    public final void openUrl(final String s) {
        final Uri parse = Uri.parse(s);
        final Intent intent = new Intent("android.intent.action.VIEW", parse);
        try {
            this.main.startActivity(intent);
        } catch (Throwable t) {
            this.main.showError(t, false);
        }
    }

    public final void setPage(final int i) {
        this.main.setPage(i);
    }

    /** The activity, under the name some pages use for it; the same object as main. */
    public final Main activity;
    /** The activity as the holder of the panes and their toolbar; the same object as main. */
    public final Main pane;
    /** The pane manager, under the names some pages use for it; the same object as navigator. */
    public final ManagerHub managerHub;
    public final ManagerHub manager;

    /** Same as newBuilder. */
    public final AlertDialog.Builder newDialogBuilder() {
        return newBuilder();
    }

    /** Same as newBuilder. */
    public final AlertDialog.Builder newDialog() {
        return newBuilder();
    }

    /** Same as newBuilder. */
    public final AlertDialog.Builder dialogBuilder() {
        return newBuilder();
    }

    public final String getString(final int n) {
        return this.main.getString(n);
    }

    public final String getString(final int n, final Object... array) {
        return this.main.getString(n, array);
    }

    public final void showToast(final int n) {
        showToast(this.main.getString(n));
    }

    /** Shows a string resource as an error toast. */
    public final void showErrorToast(final int n) {
        this.main.showToast(this.main.getString(n), true);
    }

    /** Shows an error text, such as a failed command's output, in a dialog. */
    public final void showError(final String message) {
        new AlertDialog.Builder(this.main).setTitle(R.string.string00b1).setMessage(message)
                .setPositiveButton(R.string.string0063, null).show();
    }
}
