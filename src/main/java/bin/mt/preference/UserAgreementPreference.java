/*
 * Preference whose dialog content is prepared by an AgreementText built for the container and
 * shown by an AgreementDialogTask posted to that object's handler, so it runs on a later pass of
 * the handler's queue.
 */
package bin.mt.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import unnamed.AgreementText;
import unnamed.AgreementDialogTask;

public class UserAgreementPreference extends DialogPreference {

    public UserAgreementPreference(Context context) {
        super(context);
    }
    
    public UserAgreementPreference(Context context,AttributeSet attrs) {
        super(context,attrs);
    }
    
    public UserAgreementPreference(Context context,AttributeSet attrs,int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }
    
    public UserAgreementPreference(Context context,AttributeSet attrs,int defStyleAttr,int defStyleRes) {
        super(context,attrs,defStyleAttr,defStyleRes);
    }

    
    @Override
    public final void populateDialog(ViewGroup container) {
        AgreementText task=new AgreementText(container);
        // A task that is not dismissable throws; the flag is then cleared before posting, so it
        // stays false while the post is pending.
        if(!task.dismissable)throw new IllegalStateException();
        task.dismissable=false;
        task.handler.post(new AgreementDialogTask(task));
    }
}
