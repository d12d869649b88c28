package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceScreen;

/**
 * Manages the preference hierarchy and its {@link SharedPreferences}.
 */
public final class PreferenceManagerHelper {
    public PreferenceScreen preferenceScreen;
    public PreferenceMarker marker;

    private int prefsSource = 0;
    public boolean editing;

    private Context context;
    private long counter = 0;
    private int prefsMode;

    private String prefsName;
    private SharedPreferences sharedPrefs;
    private SharedPreferences.Editor editor;

    public PreferenceCallback callback;
    PreferenceConsumer consumer;
    public PreferenceChecker checker;

    public PreferenceManagerHelper(Context context) {
        this.context = context;
        // The default file name is the package name plus "_preferences".
        setSharedPreferencesName(context.getPackageName() + "_preferences");
    }

    private void setEditing(boolean editing) {
        // 结束编辑时提交缓存的 Editor
        if (!editing && this.editor != null) {
            EditorHelper.beginBatch();
            EditorHelper.apply(editor);
        }
        this.editing = editing;
    }

    /**
     * @return The {@link SharedPreferences} that this
     * {@link PreferenceManagerHelper} uses.
     */
    public final SharedPreferences getSharedPreferences() {
        if (sharedPrefs == null) {
            // A source value of 1 reads through the compat context; any other value uses the plain
            // context.
            sharedPrefs = (prefsSource != 1 ? context : PermissionCompat.getCompatContext(context))
                    .getSharedPreferences(prefsName, prefsMode);
        }
        return sharedPrefs;
    }

    /**
     * Returns a long value that can be used as the key for the preference.
     * This long is unique within this instance of the preference hierarchy.
     *
     * @return A unique key.
     */
    public final long nextKey() {
        // Synchronised so that concurrent callers never receive the same key.
        synchronized (this) {
            return counter++;
        }
    }

    public final Preference findPreference(CharSequence key) {
        if (preferenceScreen == null) {
            return null;
        }
        return preferenceScreen._0_6(key);
    }

    /**
     * Inflates the given XML resource and adds the preference hierarchy to the
     * current preference hierarchy.
     *
     * @param context        The context to inflate with.
     * @param resId          The XML resource to inflate.
     * @param rootPreference A scaffold preference hierarchy to insert the
     *                       inflated preferences into.
     * @return The root hierarchy of the inflated XML resource.
     */
    public final PreferenceScreen inflate(Context context, int resId, PreferenceScreen rootPreference) {
        // Edit mode is on for the whole inflation, so all writes share one editor that is applied
        // once at the end.
        setEditing(true);
        PreferenceInflater inflater = new PreferenceInflater(context, this);
        rootPreference = (PreferenceScreen) inflater.inflate(resId, rootPreference);
        rootPreference.o(this);
        setEditing(false);
        return rootPreference;
    }

    /**
     * Sets the sharedPreferencesName, which is the file name that will be used
     * by all {@link Preference}s (in this hierarchy) to access data from.
     *
     * @param prefsName The file name.
     */
    public final void setSharedPreferencesName(String prefsName) {
        this.prefsName = prefsName;
        // Drops the cached preferences so that the next access opens the new file.
        sharedPrefs = null;
    }

    /**
     * @return The {@link SharedPreferences.Editor} that can be used to save {@link SharedPreferences} values.
     * <p/>
     * Note: While editing (set during inflation), the same Editor is returned
     * each time; otherwise a new Editor is returned every time.
     */
    public final SharedPreferences.Editor getEditor() {
        if (editing) {
            if (editor == null) {
                editor = getSharedPreferences().edit();
            }
            return editor;
        }
        return getSharedPreferences().edit();
    }
}
