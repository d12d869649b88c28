/*
 * Dismisses the host's loading dialog if one exists, swallowing any exception; the field keeps the
 * dialog, so ShowDialogRunnable can show it again.
 */
package unnamed;

final class DismissDialogRunnable2 implements Runnable {
    final LoadingController host;

    DismissDialogRunnable2(LoadingController host) {
        this.host = host;
    }

    public final void run() {
        if (host.dialog != null) {
            try {
                host.dialog.dismiss();
            } catch (Exception e) {
                //avoid exception
            }
        }
    }
}
