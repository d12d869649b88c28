/*
 * Creates the host's loading dialog on the first run, applying the host's cancelable flag only
 * then. It shows the dialog unless it is already showing, and ignores show failures.
 */
package unnamed;

final class ShowDialogRunnable implements Runnable {
    final LoadingController host;

    ShowDialogRunnable(LoadingController host) {
        this.host = host;
    }

    public final void run() {
        if (host.dialog == null) {
            host.dialog = new LoadingDialog2(host, host.context);
            host.dialog.setCancelable(host.cancelable);
        }
        try {
            if (!host.dialog.isShowing()) {
                host.dialog.show();
            }
        } catch (Exception e) {
            //avoid exception
        }
    }
}
