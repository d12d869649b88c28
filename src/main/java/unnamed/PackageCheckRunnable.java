package unnamed;

import android.content.pm.PackageManager;

/**
 * Runs when the screen comes back from the system uninstall dialog: once the old package is gone,
 * the APK is installed; if it is still there the user cancelled and nothing happens.
 */
final class PackageCheckRunnable implements Runnable {
    final ApkSignatureTask task;

    PackageCheckRunnable(ApkSignatureTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            task.packageManager.getPackageInfo(task.installer.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            task.installer.install();
        }
    }
}
