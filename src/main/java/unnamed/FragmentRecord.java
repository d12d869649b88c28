/*
 * Mutable holder that ties a fragment class, tag and arguments Bundle to its instance.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public final class FragmentRecord {

    public Class<?> fragmentClass;
    public String tag;
    public Bundle arguments;
    public Fragment fragment;
}
