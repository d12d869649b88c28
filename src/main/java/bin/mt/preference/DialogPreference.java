/*
 * Abstract base for preferences that build their own dialog: BasePreference$Fragment calls
 * populateDialog with the window decor view instead of the support library's default handling. The
 * four constructors only pass their arguments to the support DialogPreference.
 */
package bin.mt.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public abstract class DialogPreference extends android.support.v7.preference.DialogPreference {
    
    /**
     * Subclasses may ignore container and show their own dialog, as CustomSymbolPreference does.
     */
    public abstract void populateDialog(ViewGroup container);

    public DialogPreference(Context context) {
        super(context);
    }
    
    public DialogPreference(Context context,AttributeSet attrs) {
        super(context,attrs);
    }
    
    public DialogPreference(Context context,AttributeSet attrs,int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }
    
    public DialogPreference(Context context,AttributeSet attrs,int defStyleAttr,int defStyleRes) {
        super(context,attrs,defStyleAttr,defStyleRes);
    }
}
