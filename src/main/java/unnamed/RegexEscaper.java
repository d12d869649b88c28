/*
 * Runs find and replace over an EditView's text with java.util.regex, treating the query as a
 * literal unless useRegex is set. find and replace2 reuse the current Matcher while the query,
 * both flags and the view's savedSelectionEnd still equal the last snapshot; otherwise they
 * rebuild it through search. replaceAll hands the whole job to a SearchTask2. A match is shown by
 * selecting its range in the view, and progress and pattern errors go to the SearchCallback
 * listener.
 */
package unnamed;

import android.text.Selection;

import bin.mt.editview.EditView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class RegexEscaper
{
    /**
     * Set when a new matcher is built and cleared after the first failed lookup notifies the
     * listener, so that notice is sent once per search.
     */
    private boolean searched;
    boolean matchCase;
    boolean useRegex;
    EditView editView;
    SearchCallback listener;
    private String lastSearch;
    /**
     * Snapshots of the last search. When they still equal the current state, the existing matcher
     * is reused instead of recompiled.
     */
    private int lastSelStart = -1;
    private int lastVersion = -1;
    private boolean lastUseRegex;
    private boolean lastMatchCase;
    private boolean wrapAround;
    private Matcher matcher = null;
    private MatchGroups matchResult = new MatchGroups();
    private boolean hasMatch = false;

    public RegexEscaper(EditView editView)
    {
        this.editView = editView;
    }

    /**
     * Puts a backslash before each regex metacharacter so a literal query compiles to a pattern
     * that matches only itself. For example, "a.b(1)" becomes "a\.b\(1\)".
     */
    public static String quote(String s)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0,len = s.length(); i < len; ++i)
        {
            char c = s.charAt(i);
            if (".^$[]*+?|(){}\\".indexOf(c) >= 0)
                sb.append('\\');
            sb.append(c);
        }
        return sb.toString();
    }

    private void search(String search,boolean wrapAround)
    {
        lastUseRegex = useRegex;
        lastSearch = search;
        lastMatchCase = matchCase;
        // Both snapshots take savedSelectionEnd: find compares it with lastSelStart, and replace2
        // compares it with lastVersion.
        lastVersion = editView.savedSelectionEnd;
        lastSelStart = editView.savedSelectionEnd;
        matcher = null;
        if (!useRegex)
            search = quote(search);
        // An empty query returns after the snapshots are taken and the matcher is cleared, so a
        // repeat find with the same query selects nothing.
        if (search.length() == 0)
            return;
        Pattern re;
        try
        {
            // MULTILINE lets ^ and $ match at every line. Without matchCase, matching ignores case
            // for Unicode letters as well as ASCII.
            re = matchCase ?
                Pattern.compile(search, Pattern.MULTILINE) :
                Pattern.compile(search, Pattern.MULTILINE |
                        Pattern.CASE_INSENSITIVE |
                        Pattern.UNICODE_CASE);
        }
        catch (PatternSyntaxException e)
        {
            // On a bad pattern the matcher stays null and the listener receives the exception.
            reportError(e);
            return;
        }
        matcher = re.matcher(editView.text);
        searched = true;
        notifyChanged();
        selectMatch(wrapAround);
    }

    /**
     * Select next match
     *
     * @param wrapAround search from the selection end and restart from
     *                   the beginning of the text when nothing is found there.
     */
    private synchronized void selectMatch(boolean wrapAround)
    {
        if (matcher == null)
            return;
        boolean found;
        if (wrapAround)
        {
            found = false;
            int end = Selection.getSelectionEnd(editView.text);
            if (matchesAt(end))
            {
                found = true;
                matchResult.captureGroups(matcher);
            }
            else if (end > 0)
            {
                if (matchesAt(0))
                {
                    found = true;
                    matchResult.captureGroups(matcher);
                }
            }
        }
        else
        {
            // Without wrapAround this picks the match before the selection. It walks all matches
            // from 0 and keeps the last one starting before the selection start; if even the first
            // match is not before it, it keeps the last match in the text. With matches at 2, 8
            // and 15, a selection at 10 selects 8, and a selection at 1 selects 15.
            if ((found = matchesAt(0)))
            {
                matchResult.captureGroups(matcher);
                int end = matcher.start() >= Selection.getSelectionStart(editView.text) ?
                    editView.text.length() : Selection.getSelectionStart(editView.text);
                while (matcher.find())
                {
                    if (matcher.start() < end)
                        matchResult.captureGroups(matcher);
                    else break;
                }
            }
        }
        hasMatch = found;
        if (found)
        {
            editView.requestFocus();
            editView.setSelectionRange(matchResult.offsets[0], matchResult.offsets[1]);
            editView.scrollToSelection();
        }
        else if (searched)
        {
            notifyDone();
            searched = false;
        }
    }

    /**
     * Finds a match from start, but skips an empty match sitting exactly at start and moves to the
     * next one, so repeated finds do not stick on a zero-width match at the cursor.
     */
    private boolean matchesAt(int start)
    {
        return matcher.find(start) &&
            (matcher.start() != start || matcher.end() != start || matcher.find());
    }

    private void notifyChanged()
    {
        if (listener != null)
        {
            // Calls the listener's onStart when a listener is set.
            listener.onStart();
        }
    }

    private void notifyStarted()
    {
        if (listener != null)
        {
            // Calls the listener's onNoMatches when a listener is set.
            listener.onNoMatches();
        }
    }

    /**
     * Find and replace all match
     *
     * @param search  regex pattern string
     * @param replace replacement string, which maybe contain
     *                $0, $1,... group references
     */
    public final void replaceAll(String search,String replace)
    {
        // Replacing is skipped while highlightLine is set or the layout is paint-locked.
        if (editView.textStyle.highlightLine || editView.layout.isPaintLocked())
            return;
        if (useRegex)
        {
            // try convert C like escape characters in replace
            // and test whether follow regex grammar
            replace = replace
                .replace("\\n", "\n")
                .replace("\\r", "\r")
                .replace("\\t", "\t")
                .replace("\\f", "\f")
                .replace("\\b", "\b");
            // The scan rejects a backslash left dangling at the end. A '\\' takes the next char,
            // and '$' followed by a digit forms a group reference. For example, "$1\$" passes,
            // while "a\" fails with its length as the index.
            try
            {
                boolean backslash = false,
                        dollar = false;
                for (int i = 0; i < replace.length(); i++)
                {
                    char c = replace.charAt(i);
                    if (c == '\\' && !backslash)
                    {
                        backslash = true;
                    }
                    else if (c == '$' && !backslash)
                    {
                        dollar = true;
                    }
                    else if (c >= '0' && c <= '9' && dollar)
                    {
                        dollar = false;
                    }
                    else
                    {
                        backslash = false;
                        dollar = false;
                    }
                }
                if (backslash)
                    throw new PatternSyntaxException(
                        "The last '\\' need follow a character.", replace, replace.length());
            }
            catch (PatternSyntaxException e)
            {
                reportError(e);
                return;
            }
        }
        // Both snapshots become -1, so later find and replace2 calls compare against -1 rather
        // than the state before the bulk replace.
        lastSelStart = lastVersion = -1;
        if (!useRegex)
            search = quote(search);
        if (search.length() == 0)
            return;
        Pattern re;
        try
        {
            re = matchCase ?
                Pattern.compile(search, Pattern.MULTILINE) :
                Pattern.compile(search, Pattern.MULTILINE |
                        Pattern.CASE_INSENSITIVE |
                        Pattern.UNICODE_CASE);
        }
        catch (PatternSyntaxException e)
        {
            reportError(e);
            return;
        }
        notifyChanged();
        notifyStarted();
        // The replacement itself runs in SearchTask2 with the compiled pattern and the converted
        // replacement string.
        new SearchTask2(this, re, replace).execute();
    }

    final void notifyDone()
    {
        if (listener != null)
            listener.onClear();
    }

    /**
     * replace next match
     *
     * @param search  search string
     * @param replace replacement string
     */
    public final void replace2(String search,String replace)
    {
        if (editView.textStyle.highlightLine || editView.layout.isPaintLocked())
            return;
        // A new search is needed unless the query, both flags and savedSelectionEnd equal the last
        // snapshot.
        boolean notNewSet = lastVersion == editView.savedSelectionEnd &&
            lastSearch != null &&
            lastSearch.equals(search) &&
            lastUseRegex == useRegex && lastMatchCase == matchCase;
        if (!notNewSet)
        {
            search(search, wrapAround);
        }
        else
        {
            if (!hasMatch)
                return;
            // If the selection was moved off the last match, this call only reselects a match; a
            // later call replaces it.
            if (Selection.getSelectionStart(editView.text) != matchResult.offsets[0] ||
                Selection.getSelectionEnd(editView.text) != matchResult.offsets[1])
            {
                selectMatch(wrapAround);
                return;
            }
            int s = matchResult.offsets[0];
            int e = matchResult.offsets[1];
            if (useRegex)
            {
                replace = replace
                    .replace("\\n", "\n")
                    .replace("\\r", "\r")
                    .replace("\\t", "\t")
                    .replace("\\f", "\f")
                    .replace("\\b", "\b");
                try
                {
                    // With regex on, group references such as $1 are expanded from the groups
                    // captured for the current match.
                    replace = matchResult.expandReplacement(editView.text, replace);
                }
                catch (PatternSyntaxException ex)
                {
                    reportError(ex);
                    return;
                }
            }
            notifyStarted();
            editView.text.replace(s,e, replace);
            // lastSelStart is cleared so the next find rebuilds the matcher. lastVersion is
            // updated so the next replace2 keeps this matcher, which is reset onto the changed
            // text below.
            lastSelStart = -1;
            lastVersion = editView.savedSelectionEnd;
            editView.requestFocus();
            // find next match
            matcher.reset(editView.text);
            selectMatch(wrapAround);
            if (!hasMatch)
            {
                // When no further match exists, the cursor goes after the inserted text; replacing
                // 5 to 8 with "xy" puts it at 7.
                editView.setCursor(s + replace.length());
            }
        }
    }

    final void reportError(PatternSyntaxException e)
    {
        if (listener != null)
            listener.onPatternError(e);
    }

    /**
     * Find next match
     *
     * @param wrapAround from begin of text when no match found at end
     */
    final void find(boolean wrapAround,String search)
    {
        if (editView.layout.isPaintLocked())
            return;
        // The mode is stored so that later replace2 calls step through matches in the same
        // direction.
        this.wrapAround = wrapAround;
        boolean notNewSet =
            lastSelStart == editView.savedSelectionEnd &&
                lastSearch != null &&
                lastSearch.equals(search) &&
                lastUseRegex == useRegex &&
                lastMatchCase == matchCase;
        if (!notNewSet)
        {
            search(search, wrapAround);
        }
        else
        {
            selectMatch(wrapAround);
        }
    }
}
