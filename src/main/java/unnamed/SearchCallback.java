/*
 * Listener a search or replace run reports to; SearchTask2 calls onStart, onFinish and
 * onMatchCount.
 */
package unnamed;

import java.util.regex.PatternSyntaxException;

public interface SearchCallback {
    void onStart();
    void onFinish();
    void onPatternError(PatternSyntaxException e);
    void onMatchCount(int count);
    void onNoMatches();
    void onCancel();
    void onClear();
}
