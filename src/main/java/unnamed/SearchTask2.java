/*
 * Replaces every match of a pattern in an EditView's text and applies the outcome. doInBackground
 * collects all matches into MatchGroups, then builds the whole new text in result. onSuccess swaps
 * it into the editor, places the cursor after the last replacement and reports the match count to
 * the session's SearchCallback. Results over 500000 characters are written through replaceText in
 * doInBackground, and onSuccess then refreshes the view and clears history instead of taking an
 * undo snapshot before the replace.
 */
package unnamed;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

final class SearchTask2 extends BackgroundTask2 {

    /**
     * Length of result at the end of the last replacement, before the unmatched tail is appended;
     * onSuccess puts the cursor there. For 'a1b2c' with a digit pattern and replacement 'X', it is
     * 4 in 'aXbXc'.
     */
    int resultLength = 0;
    StringBuilder result;
    final RegexEscaper session;
    final Pattern pattern;
    ArrayList<MatchGroups> matches = new ArrayList<>();
    final String replacement;
    EditableText editable;

    SearchTask2(RegexEscaper session, Pattern pattern, String replacement) {
        this.session = session;
        this.pattern = pattern;
        this.replacement = replacement;
    }

    @Override
    public void doInBackground() {
        EditableText editable = this.editable = session.editView.text;
        StringBuilder result = this.result = new StringBuilder(editable.length());

        Matcher matcher = pattern.matcher(editable);
        
        // All matches are copied out first because the matcher's group offsets change on every
        // find.
        while (matcher.find()) {
            matches.add(new MatchGroups(matcher));
        }
        
        if (matches.size() > 0) {
            int lastOffset = 0;
            
            for (MatchGroups groups : matches) {
                
                int groupStart = groups.offsets[0];
                int groupEnd = groups.offsets[1];
                
                // If expansion throws, the error is logged and the unexpanded replacement string
                // is used as is.
                if (session.useRegex) {
                    String replace = replacement;
                    try {
                        replace = groups.expandReplacement(editable, replace);
                    } catch (Exception e) {
                        ErrorLogger.logError(e);
                    }
                    
                    if (groupStart > lastOffset) {
                        result.append(editable.substring(lastOffset, groupStart));
                    }
                    
                    result.append(replace);
                    
                } else {
                    // Outside regex mode, the replacement string is inserted literally, without
                    // group expansion.
                    if (groupStart > lastOffset) {
                        result.append(editable.substring(lastOffset, groupStart));
                    }
                    
                    result.append(replacement);
                }

                // Copying resumes at each match's end, so text between matches is kept unchanged.
                lastOffset = groupEnd;
            }
            this.resultLength = result.length();

            if (lastOffset < editable.length()) {
                result.append(editable.substring(lastOffset, editable.length()));
            }

            // This threshold must match the one in onSuccess, which decides from the same length
            // whether the text was already replaced here.
            if(result.length() > 500000) {
                session.editView.replaceText(result.toString());
            }
        }
    }

    @Override
    public void onError(Exception exception) {
        // Pattern syntax errors go to the session for reporting; any other exception is only
        // logged.
        if (exception instanceof PatternSyntaxException) {
            session.reportError((PatternSyntaxException) exception);
            return;
        }
        ErrorLogger.logError(exception);
    }

    @Override
    public void onPreExecute() {
        SearchCallback callback = session.listener;
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onFinish() {
        SearchCallback callback = session.listener;
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    public void onSuccess() {
        // With no matches the session is told it is done and no count is reported.
        if (matches.size() == 0) {
            session.notifyDone();
            return;
        }
        
        if (result.length() > 500000) {
            session.editView.refreshView();
            session.editView.setSaved(true);
            session.editView.clearHistory();
        } else {
            // Smaller results are written into the live text, with pushUndoSnapshot(true) before
            // the replace and pushUndoSnapshot(false) after the cursor is set.
            session.editView.pushUndoSnapshot(true);
            editable.replace(0, editable.length(), result.toString());
        }

        session.editView.requestFocus();
        session.editView.setCursor(resultLength);
        session.editView.pushUndoSnapshot(false);

        SearchCallback callback = session.listener;
        if (callback != null) {
            callback.onMatchCount(matches.size());
        }
        session.editView.scrollToCursor(false);
    }
}
