/*
 * Holds the static loading state shared with BackgroundLoader and DeferredUiRunner. startLoad
 * spawns the loader, and runWhenReady either runs a task at once or shows a progress dialog and
 * defers the task. Each reset allows one more load through ensureLoaded.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.plus.BaseActivity;

public class DialogHelper {
    private static boolean pending = true;
    static boolean loading = true;
    static LoadingDialog progress;
    public static int state;
    static byte[] data;
    public static ResourceTable2 decodeResult;

    public static void reset() {
        data = null;
        TranslationFiles.setPayload((byte[])null);
        pending = true;
    }

    public static void ensureLoaded() {
        if (pending) {
            pending = false;
            startLoad(false);
        }
    }

    public static void runWhenReady(BaseActivity activity, Runnable r) {
        if (loading) {
            synchronized (DialogHelper.class) {
                if (loading) {
                    // Re-checked under the lock so that no dialog is created after the loader has
                    // already dismissed and cleared progress.
                    progress = new LoadingDialog(activity, R.string.string0177).show();
                }
            }
            new DeferredUiRunner(activity,r).start();
        }
        else r.run();
    }

    public static void startLoad(boolean force) {
        synchronized (DialogHelper.class) {
            // When unsupported, state becomes 0 and loading false, so later tasks run directly.
            if (!LicenseManager.isSupported()) { state = 0; loading = false; return; }
            loading = true;
        }
        new BackgroundLoader(force).start();
    }

    public static byte[] getData() { return data; }
}
