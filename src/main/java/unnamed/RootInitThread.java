/*
 * Background setup for PathUtils, started by startInit. It builds an su runner when the get_root
 * preference allows, falling back to sh and logging the failure, then runs initShell and refreshes
 * mount points. With a dialog, it raises initInProgress and posts a message that shows the dialog
 * only if setup is still running 500 ms later. Afterwards it runs the callback, withdraws that
 * message and dismisses the dialog.
 */
package unnamed;

import bin.mt.plus.App;
import bin.mt.plus.Main;

final class RootInitThread extends Thread {
    final LoadingDialog progress;
    final Main callback;

    RootInitThread(LoadingDialog progress, Main callback) {
        this.progress = progress;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ShellRunner runner;
        if (progress!=null) {
            PathUtils.initInProgress = true;
            // Show the dialog only if initialisation is still running after 500 ms
            Main.uiHandler.sendMessageDelayed(Main.uiHandler.obtainMessage(0, (Runnable) () -> {
                synchronized (PathUtils.class) {
                    if (PathUtils.initInProgress) {
                        progress.show();
                    }

                }
            }), 500L);
        }

        if (App.preferences.getBoolean("get_root", true)) {
            try {
                runner = PathUtils.createRootShell();
            } catch (Throwable e) {
                ErrorLogger.log(e);
                runner = new ShellRunner("sh", false);
            }
        } else {
            runner = new ShellRunner("sh", false);
        }

        PathUtils.initShell(runner);
        PathUtils.initInProgress = false;
        MountPoints.refresh();
        PathUtils.startPending = false;

        if (progress != null) {
            callback.run();
            Main.uiHandler.removeMessages(0);
            progress.dismissOnUiThread();
        }
    }
}
