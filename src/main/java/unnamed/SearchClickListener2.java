/*
 * Click listener that keeps six text fields and an ActivityHelper and, on a click, passes them to
 * FtpConnectionDialogs.onSearchClicked.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

final class SearchClickListener2 implements View.OnClickListener {
    private final EditText pathField;
    private final EditText field2;
    private final EditText field3;
    private final EditText field4;
    private final EditText field5;
    private final ActivityHelper helper;
    private final EditText field6;

    SearchClickListener2(EditText pathField, EditText field2, EditText field3,
                         EditText field4, EditText field5, ActivityHelper helper, EditText field6) {
        this.pathField = pathField;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
        this.helper = helper;
        this.field6 = field6;
    }

    @Override
    public final void onClick(View view) {
        // Order matters: all six text arguments share the type EditText, so swapping two would
        // still compile but feed the wrong field.
        FtpConnectionDialogs.onSearchClicked(pathField, field2, field3, field4, field5, helper, field6);
    }
}
