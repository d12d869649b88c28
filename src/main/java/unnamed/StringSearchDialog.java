/*
 * Dialog that collects a search text with match-case and regex options, checks the pattern, and
 * starts a DexSearchTask. The checkboxes start from stored settings, with match case on and regex
 * off by default. showResult shows the dialog and takes over the positive button. A click compiles
 * the pattern, saves the options, records the input, dismisses the dialog and runs the task. The
 * task calls search and then onSearch.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;
import bin.mt.plus.BaseActivity;
import bin.mt.ui.RecordEditText;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public abstract class StringSearchDialog implements View.OnClickListener {

    final BaseActivity activity;
    final RecordEditText input;
    private final CheckBox matchCaseBox, regexBox;
    private final TextView titleView;
    private final AlertDialog dialog;

    public StringSearchDialog(BaseActivity activity) {
        this.activity = activity;
        View view = activity.inflate(R.layout.layout004e);
        input = view.findViewById(R.id.id006f);
        matchCaseBox = view.findViewById(R.id.id003f);
        regexBox = view.findViewById(R.id.id0043);
        titleView = view.findViewById(R.id.id0197);
        matchCaseBox.setChecked(App.settings.getBoolean("dex_search_match_case", true));
        regexBox.setChecked(App.settings.getBoolean("dex_search_regex", false));
        // The positive button gets a null listener here because showResult replaces its click
        // handling later.
        dialog = new AlertDialog.Builder(activity).setView(view)
                .setPositiveButton(R.string.string01ca, null)
                .setNegativeButton(R.string.string0052, null).create();
    }

    protected abstract void onSearch();

    protected abstract void search(Pattern pattern, String text);

    public final void showResult(boolean result) {
        titleView.setText(result ? R.string.string0270 : R.string.string0263);
        dialog.show();
        // The button exists only after show(), so this line must follow it. A listener on the
        // button itself keeps the dialog open after a click, so a bad pattern can be edited.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        boolean matchCase = matchCaseBox.isChecked();
        boolean regex = regexBox.isChecked();
        String pattern = input.editText.getText().toString();
        // Without regex mode the raw text is passed through RegexEscaper.escape before compiling.
        if (!regex) {
            pattern = RegexEscaper.escape(pattern);
        }
        Pattern compiledPattern;
        try {
            // MULTILINE is always set; without match case, CASE_INSENSITIVE plus UNICODE_CASE also
            // folds non-ASCII letters.
            compiledPattern = matchCase ? Pattern.compile(pattern, Pattern.MULTILINE)
                    : Pattern.compile(pattern, Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        } catch (PatternSyntaxException e) {
            ErrorLogger.log(e);
            activity.showToast(e.getMessage());
            input.requestFocus();
            // On a bad pattern the options are not saved and the dialog stays open with focus on
            // the input.
            return;
        }
        App.settings.edit().putBoolean("dex_search_match_case", matchCase)
                .putBoolean("dex_search_regex", regex).apply();
        input.recordInput();
        dialog.dismiss();
        new DexSearchTask(this, compiledPattern).execute();
    }
}
