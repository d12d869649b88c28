package unnamed;

import android.content.DialogInterface;

import bin.emh.mt.pro.R;
import bin.mt.plus.Main;

/**
 * Renames items on the FTP page: keeps the page and the batch dialog, and does the renaming on
 * the server off the UI thread, reloading the page afterwards.
 */
public final class RenameHelper {
    public final FtpBrowserPage activity;
    /** Dialog of a batch rename, while it is open. */
    public DialogInterface dialog;

    public RenameHelper(FtpBrowserPage page) {
        this.activity = page;
    }

    /** Renames in folder path (ending in '/') each old name to the new name at the same index. */
    final void rename(final String path, final String[] oldNames, final String[] newNames) {
        final LoadingDialog loading = activity.host.createPage(R.string.string019a).show();
        new Thread() {
            @Override
            public void run() {
                Throwable error = null;
                try {
                    activity.reconnectFtp();
                    for (int i = 0; i < oldNames.length; i++) {
                        if (!oldNames[i].equals(newNames[i])) {
                            activity.ftpClient.rename(path + oldNames[i], path + newNames[i]);
                        }
                    }
                } catch (Throwable t) {
                    error = t;
                }
                final Throwable failure = error;
                Main.postToUi(new Runnable() {
                    @Override
                    public void run() {
                        loading.dismissSafely();
                        if (failure != null) activity.host.showError(failure);
                        activity.onRefreshItems();
                    }
                });
            }
        }.start();
    }
}
