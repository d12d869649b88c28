/*
 * Preference screen for the editor, built from a single XML resource.
 */
package bin.mt.edit;

import bin.emh.mt.pro.R;
import bin.mt.preference.BasePreference;

public class EditorPreferences extends BasePreference {
    public EditorPreferences() {
        super(R.xml.xml0001);
    }
}
