/*
 * Base activity for settings screens: a subclass passes its preference layout id to the
 * constructor, and onCreate sets up the toolbar and hosts a BasePreference$Fragment built from
 * that id.
 */
package bin.mt.preference;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import bin.emh.mt.pro.R;
import bin.mt.plus.BaseActivity;

import unnamed.BackClickListener;

public abstract class BasePreference extends BaseActivity {
    private final int layoutId;
    
    public BasePreference(int layoutId){
        this.layoutId=layoutId;
        recreateOnLocaleChanged=false;
    }
    
    /**
     * Subclasses return a name to keep their values in a separate preference file; null leaves the
     * argument out.
     */
    protected String getPreferencesName() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout002e);
        toolbar=(Toolbar) findViewById(R.id.id019a);
        setSupportActionBar(toolbar);
        fitStatusBar(new View[]{toolbar});
        enableHomeAsUp();
        toolbar.o(new BackClickListener(this));
        // The fragment is built only on first creation, so a recreated activity does not add a
        // second one.
        if(savedInstanceState == null){
            Bundle args=new Bundle();
            args.putInt("layoutID",layoutId);
            final String preferencesName=getPreferencesName();
            if(preferencesName != null)args.putString("preferencesName",preferencesName);
            BasePreference$Fragment fragment=new BasePreference$Fragment();
            fragment.o0(args);
            oo.o.OO.o()
            .o(fragment)
            .o();
        }
    }
}
