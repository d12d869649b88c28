/*
 * Builds the search dialog: an input field and three mutually exclusive search types, with the
 * last chosen type restored from the "axml_search_type" setting. The positive button gets no
 * listener here. submitListener holds the SearchSubmitListener that validates input, stores the
 * type and starts the search. ResourceSearchTask sets progress while a search runs.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;
import bin.mt.ui.RecordEditText;

/**
 * Subclasses do the search off the UI thread and refresh their view in onComplete.
 */
public abstract class ProgressSearchTask {
    public final AlertDialog dialog;
    public View.OnClickListener submitListener;
    protected ProgressDialogHelper progress;

    /**
     * searchType receives the value parsed from the input, decimal for number or hex for size and
     * 0 for all; searchAll tells whether the all button is checked.
     */
    protected abstract void search(String pattern, int searchType, boolean searchAll);

    protected abstract void onComplete();

    public ProgressSearchTask(ActivityHelper activity) {
        View view = activity.findViewById(R.layout.layout007f);
        final RecordEditText input = (RecordEditText) view.findViewById(R.id.id006f);
        final RadioButton radioAll = (RadioButton) view.findViewById(R.id.id00fb);
        final RadioButton radioNumber = (RadioButton) view.findViewById(R.id.id00fc);
        final RadioButton radioSize = (RadioButton) view.findViewById(R.id.id00fd);
        SearchTypeListener searchTypeListener = new SearchTypeListener(radioAll, radioNumber, radioSize, input);
        radioAll.setOnClickListener(searchTypeListener);
        radioNumber.setOnClickListener(searchTypeListener);
        radioSize.setOnClickListener(searchTypeListener);
        // Any stored value other than 1 or 2, including the default 0, selects all.
        switch (App.settings.getInt("axml_search_type", 0)) {
            case 1:
                radioNumber.setChecked(true);
                break;
            case 2:
                radioSize.setChecked(true);
                break;
            default:
                radioAll.setChecked(true);
                break;
        }
        this.dialog = activity.newBuilder().setView(view).setPositiveButton(R.string.string01ca, null).setNegativeButton(R.string.string0052, null).create();
        this.submitListener = new SearchSubmitListener(this, radioNumber, radioSize, input, activity, radioAll);
    }
}
