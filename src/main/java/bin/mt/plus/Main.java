package bin.mt.plus;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

import unnamed.AbstractDrawerToggle;

/**
 * The main two-pane file manager activity.
 */
public class Main extends BaseActivity implements Runnable {

    /**
     * Runs the Runnable that a message carries as its object, so that callers can post, delay and
     * remove work by message code.
     */
    public static final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof Runnable) ((Runnable) msg.obj).run();
        }
    };
    /** Work waiting for an activity result, by request or page id. */
    public static final HashMap<Integer, Runnable> pendingRunnables = new HashMap<>();
    /** True while the right pane is the active one. */
    public static boolean paneSwitched;
    public static Main instance;
    /** The toolbar's burger/arrow icon; Theme recolours it. */
    public AbstractDrawerToggle materialMenu;

    public static void postToUi(Runnable runnable) {
        uiHandler.post(runnable);
    }

    public static void postToUiDelayed(Runnable runnable, long delay) {
        uiHandler.postDelayed(runnable, delay);
    }

    /** Called once the shell is ready (see PathUtils.startInit). */
    @Override
    public void run() {
    }
}
