/*
 * Activity version of the query panel, opened from the bubble when compatible mode is on. It shows
 * the same layout and binds to ArscFloatWindowService without creating it. Once connected, it
 * builds a ValueInspector with the service's resolver and restores the shared searchText. On
 * destroy it writes the text back. On stop it either stops the service, after the close button, or
 * calls binder.update(); it then finishes, so it never stays in the background.
 */
package bin.mt.plus;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import bin.emh.mt.pro.R;
import bin.mt.edit.InstantAutoComplete;

import android.support.graphics.drawable.VectorDrawableCompat;
import unnamed.QueryFocusTask;
import unnamed.ServiceBinder;
import unnamed.ValueInspector;

public class ArscQueryActivity extends BaseActivity implements ServiceConnection, View.OnClickListener, View.OnKeyListener {

    private long lastClickTime;
    public InstantAutoComplete searchInput;
    /**
     * Set only by the close button; onStop uses it to decide whether to stop the service.
     */
    private boolean closeRequested = false;
    private ServiceBinder binder;
    private ValueInspector resultWindow;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case android.R.id.button2:
                finish();
                break;
            case android.R.id.button3:
                finish();
                startActivity(new Intent(this, ArscQuerySettings.class));
                break;
            case R.id.id0169:
                closeRequested = true;
                finish();
                break;
            case R.id.id006d:
                // Two clicks less than 300 ms apart close the activity.
                if (System.currentTimeMillis() - lastClickTime < 300) finish();
                else lastClickTime = System.currentTimeMillis();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        recreateOnLocaleChanged = false;
        // The theme must be set before super.onCreate and setContentView so the inflated views use
        // it.
        if (App.settings.getBoolean("theme_dark", false))
            setTheme(R.style.style000c);
        else setTheme(R.style.style000a);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc_shareactionprovider_share_with_application);
        ((ImageView) findViewById(R.id.id0097)).setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.drawable005b, getTheme()));
        findViewById(android.R.id.button2).setOnClickListener(this);
        findViewById(android.R.id.button3).setOnClickListener(this);
        findViewById(R.id.id0169).setOnClickListener(this);
        findViewById(R.id.id006d).setOnClickListener(this);
        searchInput = (InstantAutoComplete) findViewById(R.id.id006f);
        searchInput.setOnKeyListener(this);
        searchInput.postDelayed(new QueryFocusTask(this), 200);
        // Flag 0 means binding does not start the service. If the service is not running,
        // onServiceConnected never runs, resultWindow stays null and Enter does nothing.
        bindService(new Intent(this, ArscFloatWindowService.class), this, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(this);
        // Saved so the floating panel opens with the same query text.
        ArscFloatWindowService.searchText = searchInput.getText().toString();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER && resultWindow != null)
            resultWindow.onClick(null);
        return false;
    }

    @Override
    protected void onPause() {
        // Replaces the transition animation used when the activity is left.
        overridePendingTransition(R.anim.anim0010, R.anim.anim0011);
        super.onPause();
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        binder = (ServiceBinder) iBinder;
        // Reaches the service's private bubble through the static accessor.
        ArscFloatWindowService.getBubbleView(binder.service).resetTheme();
        resultWindow = new ValueInspector(this, findViewById(R.id.id006d), binder.service.initialService);
        resultWindow.setInputText(ArscFloatWindowService.searchText);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (closeRequested) {
            stopService(new Intent(this, ArscFloatWindowService.class));
        } else if (binder != null)
            binder.update();
        // Also finishes when the activity is only stopped, for example when it is sent to the
        // background.
        if (!isFinishing())
            finish();
    }
}
