/*
 * Shows a floating bubble over other apps and, when it is tapped, a full-screen query panel in a
 * system-alert window. onStartCommand takes the resolver that the starter left in pendingService,
 * then attaches or repositions the bubble, or stops the service if there is no resolver. A bubble
 * tap either opens ArscQueryActivity in compatible mode or inflates the panel, adds it to the
 * window manager and builds a ValueInspector on it. Hiding fades and slides the panel out and
 * saves the typed text in the static searchText, so the next panel or the activity can restore it.
 * Bound clients get a ServiceBinder.
 */
package bin.mt.plus;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import bin.emh.mt.pro.R;
import bin.mt.edit.InstantAutoComplete;

import android.support.graphics.drawable.VectorDrawableCompat;
import unnamed.FloatBubble;
import unnamed.FloatLayoutListener;
import unnamed.RemoveFloatListener;
import unnamed.ResourceNameResolver;
import unnamed.ServiceBinder;
import unnamed.ShowKeyboardTask;
import unnamed.StopServiceListener;
import unnamed.Theme;
import unnamed.CloseDialogReceiver;
import unnamed.ValueInspector;

public class ArscFloatWindowService extends Service implements View.OnClickListener, View.OnKeyListener {

    private final BroadcastReceiver closeDialogReceiver = new CloseDialogReceiver(this);
    /**
     * Set by the starter; onStartCommand moves it into initialService and clears it, so each value
     * is consumed once.
     */
    public static ResourceNameResolver pendingService;
    ResourceNameResolver initialService;
    private FloatBubble bubbleView;
    /**
     * Set together with floatView when the panel opens and cleared at the start of
     * hideFloatWindow, so a second hide during the fade returns early.
     */
    private boolean floatViewShown;
    private long lastClickTime;
    private View floatView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private ValueInspector resultWindow;
    /**
     * Shared with ArscQueryActivity, which reads and writes it, so the query text carries over
     * between the panel and the activity.
     */
    static String searchText = "";
    private ServiceBinder binder;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Builds a 300 ms fade from opaque to transparent; with slideUp it also moves the panel up by
     * its own current height at the same time. It hides the soft keyboard when the popup is
     * attached, so the keyboard does not outlive the panel. The caller adds listeners and starts
     * the animator.
     */
    private Animator createHideAnimator(View popupView, boolean slideUp) {
        View panelView = popupView.findViewById(R.id.id00b0);
        Animator animator = ObjectAnimator.ofFloat(popupView, "alpha", 1, 0);
        if (slideUp) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animator, ObjectAnimator.ofFloat(panelView, "translationY", 0, -panelView.getHeight()));
            animator = set;
        }
        animator.setDuration(300);
        if (popupView.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) imm.hideSoftInputFromWindow(popupView.getWindowToken(), 0);
        }
        return animator;
    }

    private void hideFloatWindow() {
        View popupView = floatView;
        if (!floatViewShown || popupView == null) return;
        // State is cleared before the animation starts; the view itself is removed later by
        // RemoveFloatListener.
        floatViewShown = false;
        floatView = null;
        resultWindow = null;
        // The text is read now, while the view still exists.
        searchText = ((InstantAutoComplete) popupView.findViewById(R.id.id006f)).getText().toString();
        Animator animator = createHideAnimator(popupView, true);
        animator.addListener(new RemoveFloatListener(this, popupView));
        animator.start();
    }

    @SuppressLint("InflateParams")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case android.R.id.button2:
                hideFloatWindow();
                break;
            case android.R.id.button3:
                hideFloatWindow();
                Intent intent = new Intent(this, ArscQuerySettings.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            // onCreate gives the bubble this id, so this case handles a bubble tap.
            case R.id.support_simple_spinner_dropdown_item:
                // In compatible mode the activity shows the same layout and no overlay panel is
                // created.
                if (App.settings.getBoolean("arsc_querier_compatible_mode", false)) {
                    intent = new Intent(this, ArscQueryActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;
                }
                bubbleView.resetTheme();
                // Theme is applied before inflation so the panel uses the current
                // Theme.themeStyle.
                setTheme(Theme.themeStyle);
                floatView = LayoutInflater.from(this).inflate(R.layout.abc_shareactionprovider_share_with_application, null);
                // The window is full screen, so a padding view takes the system status bar height
                // to keep content from going under it; if the dimension is not found (id 0), the
                // padding keeps its layout height.
                int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resId > 0) {
                    View paddingView = floatView.findViewById(R.id.id01ac);
                    ViewGroup.LayoutParams lp = paddingView.getLayoutParams();
                    lp.height = getResources().getDimensionPixelSize(resId);
                    paddingView.setLayoutParams(lp);
                }
                floatView.findViewById(android.R.id.button2).setOnClickListener(this);
                floatView.findViewById(android.R.id.button3).setOnClickListener(this);
                floatView.findViewById(R.id.id0169).setOnClickListener(this);
                ((ImageView) floatView.findViewById(R.id.id0097)).setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.drawable005b, getTheme()));
                floatView.setAlpha(0);
                floatViewShown = true;
                windowManager.addView(floatView, params);
                floatView.addOnLayoutChangeListener(new FloatLayoutListener(this));
                floatView.setOnClickListener(this);
                final InstantAutoComplete searchInput = (InstantAutoComplete) floatView.findViewById(R.id.id006f);
                searchInput.setOnKeyListener(this);
                // Shows the keyboard 200 ms later, after the window has been added.
                searchInput.postDelayed(new ShowKeyboardTask(this, searchInput), 200);
                resultWindow = new ValueInspector(this, floatView, initialService);
                resultWindow.setInputText(searchText);
                break;
            // Two clicks less than 300 ms apart hide the panel; a single click only records its
            // time.
            case R.id.id006d:
                if (System.currentTimeMillis() - lastClickTime < 300) hideFloatWindow();
                else lastClickTime = System.currentTimeMillis();
                break;
            case R.id.id0169:
                // Disabled so repeated clicks cannot start a second stop sequence.
                view.setEnabled(false);
                View popupView = this.floatView;
                if (floatViewShown && popupView != null) {
                    // With the panel open, it fades without sliding and then StopServiceListener
                    // runs; otherwise the service stops at once.
                    Animator animator = createHideAnimator(popupView, false);
                    animator.addListener(new StopServiceListener(this));
                    animator.start();
                } else stopSelf();
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        super.setTheme(R.style.style0007);
        windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        bubbleView = FloatBubble.create(this);
        bubbleView.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.drawable0082, getTheme()));
        bubbleView.setOnClickListener(this);
        (bubbleView).setId(R.id.support_simple_spinner_dropdown_item);
        // The panel window fills the screen and, unlike the bubble, leaves out FLAG_NOT_FOCUSABLE
        // so its search field can take keyboard input.
        params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registered here and unregistered in onDestroy, so the two stay paired.
        registerReceiver(closeDialogReceiver, filter);
        binder = new ServiceBinder(this, (byte) 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Views added to the window manager are not removed when the service ends, so each window
        // still attached is removed here.
        if (bubbleView.attached)
            bubbleView.windowManager.removeView(bubbleView);
        if (floatViewShown && floatView != null) {
            windowManager.removeView(floatView);
        }
        unregisterReceiver(closeDialogReceiver);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back is consumed to hide the panel. Enter on key-down runs the inspector, and false is
        // still returned so the field also receives the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideFloatWindow();
            return true;
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER && resultWindow != null) {
            resultWindow.onClick(null);
        }
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int result = super.onStartCommand(intent, flags, startId);
        // Only a start whose "init" extra is true replaces initialService; other starts keep the
        // current resolver and just reposition or reattach the bubble.
        if (intent != null && intent.getBooleanExtra("init", false)) {
            initialService = pendingService;
            pendingService = null;
        }
        if (initialService != null) {
            if (bubbleView.attached) bubbleView.updatePosition();
            else {
                // Attach the floating bubble, creating its window parameters on first use
                FloatBubble bubble = bubbleView;
                // The bubble's window parameters are built once and kept on the bubble.
                // FLAG_NOT_FOCUSABLE together with FLAG_NOT_TOUCH_MODAL lets touches outside the
                // bubble reach the app underneath.
                if (bubble.layoutParams == null) {
                    bubble.layoutParams = new WindowManager.LayoutParams();
                    bubble.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                    bubble.layoutParams.format = PixelFormat.RGBA_8888;
                    bubble.layoutParams.gravity = Gravity.START | Gravity.TOP;
                    bubble.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                    bubble.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    bubble.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                }
                bubble.layoutParams.x = FloatBubble.constrain(bubble.layoutParams.x, bubble.limit.x);
                bubble.layoutParams.y = FloatBubble.constrain(bubble.layoutParams.y, bubble.limit.y);
                bubble.windowManager.addView(bubble, bubble.layoutParams);
            }
        } else stopSelf();
        return result;
    }

    /**
     * These static accessors expose private state to classes outside this one, such as the
     * listeners and ArscQueryActivity.
     */
    public static FloatBubble getBubbleView(ArscFloatWindowService service) { return service.bubbleView; }

    public static WindowManager getWindowManager(ArscFloatWindowService service) { return service.windowManager; }

    public static boolean isFloatViewShown(ArscFloatWindowService service) { return service.floatViewShown; }

    public static void hideFloatWindow(ArscFloatWindowService service) { service.hideFloatWindow(); }

    public static View getFloatView(ArscFloatWindowService service) { return service.floatView; }
}
