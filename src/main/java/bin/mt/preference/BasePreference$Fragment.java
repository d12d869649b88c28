/*
 * Fragment that inflates a preference screen from the resource id in its "layoutID" argument, one
 * of the keys BasePreference puts in the bundle. It installs the screen on the manager, then walks
 * the tree so every ListPreference gets this fragment in its o0O field and its changes go through
 * onPreferenceChange. Preferences of this package's DialogPreference type get populateDialog
 * called instead of the default handling.
 */
package bin.mt.preference;

import android.os.Bundle;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceGroup;
import android.support.v7.preference.PreferenceScreen;
import android.view.ViewGroup;

import unnamed.PreferenceManagerHelper;
import unnamed.PreferenceChangeListener;

public class BasePreference$Fragment extends PreferenceFragmentCompat
implements PreferenceChangeListener {

    @Override
    public final void o(Bundle savedInstanceState) {
        super.o(savedInstanceState);
    }
    
    @Override
    public final void o() {
        final Bundle arguments=oO0;
        // A named preference file is set only when the argument is present; otherwise the manager
        // keeps its default.
        if(arguments.containsKey("preferencesName"))o.setSharedPreferencesName(arguments.getString("preferencesName"));
        int layoutResourceId=arguments.getInt("layoutID");

        if(o == null)throw new RuntimeException(
                "This should be called after super.onCreate.");

        PreferenceScreen preferenceScreen = o.inflate(oo,
                layoutResourceId, o0OO());
        // replace the manager's preference screen
        PreferenceManagerHelper manager=o;
        // When the inflated screen differs, o0O() is called on the old one before it is replaced;
        // when it is the same, preferenceScreen is nulled so nothing below is posted.
        if(preferenceScreen != manager.preferenceScreen){
            if(manager.preferenceScreen != null){
                manager.preferenceScreen.o0O();
            }
            manager.preferenceScreen = preferenceScreen;
        }else preferenceScreen = null;
        // a new screen is bound through the handler
        if(preferenceScreen != null){
            _0_2 = true;
            // Message 1 is queued only if none is pending, so repeated calls post it once.
            if(oO && !o0.hasMessages(1)){
                o0.obtainMessage(1).sendToTarget();
            }
        }
        bindListPreferences(o0OO());
        
        
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The new value's index from _0_6 selects the matching entry of _0o_3; true is returned
        // for every preference.
        if(preference instanceof ListPreference) {
            ListPreference listPreference=(ListPreference) preference;
            int index=listPreference._0_6((String) newValue);
            preference.o(listPreference._0o_3[index]);
        }
        return true;
    }
    
    /**
     * Recurses into nested groups, so ListPreferences at any depth are bound.
     */
    private void bindListPreferences(PreferenceGroup preferenceGroup) {
        int count = preferenceGroup.OO();
        for (int i=0; i < count; i++) {
            Preference preference=preferenceGroup.oo(i);
            
            if (preference instanceof ListPreference) {
                ListPreference listPreference=(ListPreference) preference;
                listPreference.o(listPreference.OO());
                listPreference.o0O=this;
            }else if (preference instanceof PreferenceGroup) {
                bindListPreferences((PreferenceGroup) preference);
            }
        }
    }
    
    @Override
    public final void _0_2(Preference preference) {
        // The decor view of the window of _00_2() is passed as the container; other preferences
        // fall back to super.
        if(preference instanceof DialogPreference){
            ((DialogPreference) preference).populateDialog((ViewGroup) _00_2().getWindow().getDecorView());
        }else super._0_2(preference);
    }
}
