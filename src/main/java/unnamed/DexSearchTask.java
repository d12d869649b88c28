/*
 * Runs a dex string search in the background for a StringSearchDialog. doInBackground calls
 * dialog.search with the compiled pattern and the input's current raw text. Success calls
 * dialog.onSearch, errors are logged and shown on the dialog's activity, and the progress shown in
 * onPreExecute is dismissed in onFinish.
 */
package unnamed;

import bin.emh.mt.pro.R;

import java.util.regex.Pattern;

final class DexSearchTask extends BackgroundTask2 {

    final StringSearchDialog dialog;
    final Pattern pattern;

    DexSearchTask(StringSearchDialog dialog, Pattern pattern) {
        this.dialog = dialog;
        this.pattern = pattern;
    }

    @Override
    public final void doInBackground() {
        dialog.search(pattern, dialog.input.editText.getText().toString());
    }

    @Override
    public final void onPreExecute() {
        showProgress(dialog.activity, R.string.string026f);
    }

    @Override
    public final void onError(Exception e) {
        ErrorLogger.log(e);
        dialog.activity.showError(e, false);
    }

    @Override
    public final void onSuccess() {
        dialog.onSearch();
    }

    @Override
    public final void onFinish() {
        dismissProgress();
    }
}
