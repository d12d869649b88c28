/*
 * Settings screen with two checkboxes saved in App.settings. One is compatible mode, which makes
 * the bubble open ArscQueryActivity instead of the overlay panel. The other sticks the floating
 * button to the screen edge. The screen binds to ArscFloatWindowService without starting it, so a
 * change to the edge option reaches a running service at once through binder.update().
 */
package bin.mt.plus;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import bin.emh.mt.pro.R;

import unnamed.ServiceBinder;
import unnamed.ToolbarNavigationListener;

public class ArscQuerySettings extends BaseActivity implements ServiceConnection, CompoundButton.OnCheckedChangeListener {

    private ServiceBinder binder;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any box other than id003e is handled as the edge option; only these two boxes register
        // this listener.
        if (buttonView.getId() == R.id.id003e) App.settings.edit().putBoolean("arsc_querier_compatible_mode", isChecked).apply();
        else {
            App.settings.edit().putBoolean("floating_button_stick_to_edge", isChecked).apply();
            // binder stays null while the service is not running, so the new value is only saved.
            if (binder != null) binder.update();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc_toolbar_collapse_description);
        setupToolbar(toolbar = (Toolbar) findViewById(R.id.id019a));
        fitStatusBar(new View[]{toolbar});
        enableHomeAsUp();
        toolbar.o(new ToolbarNavigationListener(this));
        CheckBox compatible = (CheckBox) findViewById(R.id.id003e);
        compatible.setChecked(App.settings.getBoolean("arsc_querier_compatible_mode", false));
        compatible.setOnCheckedChangeListener(this);
        CheckBox stickToEdge = (CheckBox) findViewById(R.id.id0043);
        // The boxes show these defaults, false and true, when a key has never been saved.
        stickToEdge.setChecked(App.settings.getBoolean("floating_button_stick_to_edge", true));
        stickToEdge.setOnCheckedChangeListener(this);
        bindService(new Intent(this, ArscFloatWindowService.class), this, 0);
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        binder = (ServiceBinder) iBinder;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
