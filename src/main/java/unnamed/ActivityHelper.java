package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import bin.mt.plus.Main;

public final class ActivityHelper {
    public final Main main;
    public final ManagerHub navigator;
    public final PageController pager;

    public ActivityHelper(final Main main, final ManagerHub navigator) {
        super();
        this.main = main;
        this.navigator = navigator;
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

    public final AlertDialogBuilder newBuilder() {
        return new AlertDialogBuilder(this.main);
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
        return this.main.lookupView(n);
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
}
