/*
 * Shows the outcome of a text comparison, driven by one Runnable whose integer state picks the
 * step. State 0 dismisses the progress fragment and shows a message dialog. State 2 asks a
 * question: the positive button or a cancel finishes the activity, and the other button moves to
 * state 3 on a new thread. State 3 passes the list to TextComparator's state object, switches to
 * state 1 and posts itself to the UI thread. State 1 builds an HTML table of diff lines, styled
 * for the current theme, and loads it into the comparator's WebView.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;

import bin.emh.mt.pro.R;
import bin.mt.plus.TextComparator;

import java.util.LinkedList;

public final class DiffLoader implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, Runnable {
    final TextComparator comparator;
    /**
     * Text for the state 0 dialog; set only by the message constructor and null on the list path.
     */
    String message;
    /**
     * Selects the branch run() takes: 0 message, 1 render, 2 ask, 3 store then render; any other
     * value makes run() do nothing. onClick sets it to 3 and run() sets it to 1, so it must hold
     * the next step before this object is handed to a thread or to runOnUiThread.
     */
    int state;
    /**
     * Set only by the list constructor; state 3 hands it to setDiffList and state 1 wraps it in a
     * DiffResult.
     */
    LinkedList<DiffSource> diffList;

    private DiffLoader(TextComparator comparator, String message) {
        this.comparator = comparator;
        this.message = message;
        this.state = 0;
    }

    /**
     * The byte parameter only tells this overload apart from the others; it is ignored, and the
     * object starts in state 0.
     */
    DiffLoader(TextComparator comparator, String message, byte unused) {
        this(comparator, message);
    }

    private DiffLoader(TextComparator comparator, LinkedList diffList, int state) {
        this.comparator = comparator;
        this.diffList = diffList;
        this.state = state;
    }

    /**
     * The caller picks the starting state, normally 1 to render at once or 2 to ask first; the
     * byte argument is ignored.
     */
    DiffLoader(TextComparator comparator, LinkedList list, int state, byte unused) {
        this(comparator, list, state);
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Closing the question dialog with back or a touch outside it ends the activity, the same
        // as the positive button.
        this.comparator.finish();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            this.comparator.finish();
        } else {
            // Any other button moves to the store step, and the new thread runs state 3 off the UI
            // thread; state 3 then posts state 1 back to the UI thread itself.
            state = 3;
            new Thread(this).start();
        }
    }

    @Override
    public final void run() {
        // The same instance serves as the body of the worker thread and of the UI posts, so which
        // code runs depends only on state at the moment run() is entered.
        switch (state) {
            case 0:
                // State 0: the fragment is dismissed before the message appears; the positive
                // button has a null listener, so it only closes the dialog.
                TextComparator.getWebViewFragment1(comparator).dismiss();
                (new AlertDialog.Builder(comparator))
                  .setTitle(R.string.string00ae)
                  .setMessage(message)
                  .setPositiveButton(R.string.string0063, null)
                  .setContext(comparator)
                  .show();
                return;
            case 1:
                // State 1 touches the WebView and a fragment, so it has to run on the UI thread;
                // state 3 gets here through runOnUiThread.
                WebView webView = TextComparator.getWebView(comparator);
                DiffResult result = new DiffResult(diffList, TextComparator.ignoreCase);
                String label = TextComparator.comparisonLabel;
                boolean ignoreWhitespace = TextComparator.ignoreWhitespace;
                String css;
                // The CSS is chosen from Theme.isDark when the page is built, so a page already
                // loaded keeps its colors after a theme switch until it is rendered again.
                if (Theme.isDark) {
                    css = "html {    font-size: 14px;    -webkit-text-size-adjust: 100%;    text-size-adjust: 100%;    color: #ccc;    background-color: #333}body {    width: 100%;    padding: 0;    margin: 0;    font-family: Menlo,monospace}.diff-view {    margin-bottom: 15px}.diff-view .header {    border-bottom: 1px solid #555;    padding: 10px;    font-size: 12px;    background-color: #4a5055}.diff-view .file-code {    width: 100%;    border-spacing: 0;    border-collapse: separate;    background-color: #333}.diff-view .blob-num {    width: 1%;    padding: 0 3px;    font-size: 12px;    line-height: 18px;    color: rgba(255,255,255,0.4);    background-color: #3a3a3a;    text-align: right;    white-space: nowrap;    vertical-align: top}.diff-view .blob-num::before {    content: attr(data-line-number)}.diff-view .blob-num-hunk {    background-color: #3e4545}.diff-view .blob-num-addition {    background-color: #325332}.diff-view .blob-num-deletion {    background-color: #603030}.diff-view .blob-code {    padding-left: 3px;    padding-right: 10px;    font-size: 12px;    color: #ddde;    white-space: pre}.diff-view .e {    padding-right: 0px;}.diff-view .blob-code-hunk {    color: rgba(255,255,255,0.45);    background-color: #373e3e}.diff-view .blob-code-addition {    background-color: #334533}.diff-view .blob-code-addition .x {    background-color: #406a40}.diff-view .blob-code-deletion {    background-color: #503333}.diff-view .blob-code-deletion .x {    background-color: #783535}";
                } else {
                    css = "html {    font-size: 14px;    -webkit-text-size-adjust: 100%;    text-size-adjust: 100%;    background-color: #fefefe}body {    width: 100%;    padding: 0;    margin: 0;    font-family: Menlo,monospace}.diff-view {    margin-bottom: 15px}.diff-view .header {    border-bottom: 1px solid #d1d5da;    padding: 10px;    font-size: 12px;    color: #444d56}.diff-view .file-code {    width: 100%;    border-spacing: 0;    border-collapse: separate;    background-color: #fff}.diff-view .blob-num {    width: 1%;    padding: 0 3px;    font-size: 12px;    line-height: 18px;    color: rgba(27,31,35,0.3);    background-color: #f8f8f8;    text-align: right;    white-space: nowrap;    vertical-align: top}.diff-view .blob-num::before {    content: attr(data-line-number)}.diff-view .blob-num-hunk {    background-color: #efeafa}.diff-view .blob-num-addition {    background-color: #c7f9d2}.diff-view .blob-num-deletion {    background-color: #f9d6da}.diff-view .blob-code {    padding-left: 3px;    padding-right: 10px;    font-size: 12px;    color: #24292e;    white-space: pre}.diff-view .e {    padding-right: 0px;}.diff-view .blob-code-hunk {    color: rgba(24,28,32,0.4);    background-color: #f8f5ff}.diff-view .blob-code-addition {    background-color: #e6ffed}.diff-view .blob-code-addition .x {    background-color: #acf2bd}.diff-view .blob-code-deletion {    background-color: #ffeef0}.diff-view .blob-code-deletion .x {    background-color: #fdb8c0}";
                }
                // Starting capacity is only an estimate: the fixed markup and the CSS plus about
                // 250 characters per diff line. A longer page makes the builder grow, with no
                // error.
                StringBuilder builder = new StringBuilder(144 + css.length() + 146 + 35 + 11 + 36 + result.lines.size() * 250);
                builder.append("<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"initial-scale=1,minimum-scale=0.5,maximum-scale=1.2,width=device-width\"><style>");
                builder.append(css);
                builder.append("</style></head><body><div class=\"diff-view\"><table class=\"file-code file-diff tab-size\" data-tab-size=\"8\" cellpadding=\"0\" cellspacing=\"0\"><tbody>\n");
                if (label != null) {
                    // The ampersand is escaped first; escaping it later would turn the entities
                    // made for < and > into &amp;lt; and &amp;gt;. Spaces become &nbsp; so runs of
                    // spaces survive in the HTML.
                    String escapedLabel = label.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace(" ", "&nbsp;");
                    builder.append("<tr><td colspan=\"4\" class=\"header\">");
                    builder.append(escapedLabel);
                    builder.append("</td></tr>\n");
                }
                // The label row, if any, comes first and this row follows it; with the flag below
                // set, a single separator row is added after it.
                if (!result.hasDifferences) {
                    builder.append("<tr><td colspan=\"4\" class=\"header\">No differences</td></tr>\n");
                }
                // When TextComparator.ignoreWhitespace is set, runs of equal lines are folded
                // behind separator rows; otherwise every line is written.
                if (ignoreWhitespace) {
                    if (result.hasDifferences) {
                        // Only changed lines are shown, with up to 10 equal lines of context around each change
                        LinkedList recent = new LinkedList();
                        // hunkShown keeps to one separator per run of hidden lines. skipCount
                        // counts the equal lines still to print directly after the last change.
                        int hunkShown = 0;
                        int skipCount = 0;
                        for (DiffLine line : result.lines) {
                            if (line.type == DiffLineType.EQU) {
                                // Trailing context: after a change, the next 10 equal lines are
                                // written at once and skip the queue.
                                if (skipCount > 0) {
                                    skipCount--;
                                    builder.append(line.toHtml());
                                } else {
                                    recent.addLast(line);
                                    // The 11th queued equal line drops the oldest and writes the
                                    // separator once. The separator therefore goes before the last
                                    // 10 equal lines, which are written later, just ahead of the
                                    // next change.
                                    if (recent.size() > 10) {
                                        recent.removeFirst();
                                        if (hunkShown == 0) {
                                            builder.append("<tr><td class=\"blob-num blob-num-hunk\" data-line-number=\"...\"></td>" +
                                                           "<td class=\"blob-num blob-num-hunk\" data-line-number=\"...\"></td>" +
                                                           "<td class=\"blob-code blob-code-inner blob-code-hunk\"></td>" +
                                                           "<td class=\"blob-code blob-code-inner blob-code-hunk\">......</td></tr>\n");
                                            hunkShown = 1;
                                        }
                                    }
                                }
                            } else {
                                // Leading context: the up to 10 queued equal lines go out before
                                // the change, and hunkShown is reset so the next gap gets its own
                                // separator.
                                if (!recent.isEmpty()) {
                                    for (DiffLine queued : (LinkedList<DiffLine>) recent) {
                                        builder.append(queued.toHtml());
                                    }
                                    recent.clear();
                                    hunkShown = 0;
                                }
                                builder.append(line.toHtml());
                                // The count restarts at each change. Two changes 5 equal lines
                                // apart print those 5 lines directly, and a fresh 10 lines of
                                // context follow the second change.
                                skipCount = 10;
                            }
                        }
                        // Ending gap, for example a change followed by 25 equal lines: 10 are
                        // written, 10 sit in the queue and are never written, and this row marks
                        // them. With 26 equal lines the separator was already written in the loop,
                        // so none is added here.
                        if (hunkShown == 0 && !recent.isEmpty()) {
                            builder.append("<tr><td class=\"blob-num blob-num-hunk\" data-line-number=\"...\"></td>" +
                                           "<td class=\"blob-num blob-num-hunk\" data-line-number=\"...\"></td>" +
                                           "<td class=\"blob-code blob-code-inner blob-code-hunk\"></td>" +
                                           "<td class=\"blob-code blob-code-inner blob-code-hunk\">......</td></tr>\n");
                        }
                    } else {
                        // Flag set and no differences: none of the lines are written, only one
                        // separator row after the "No differences" row.
                        builder.append("<tr><td class=\"blob-num blob-num-hunk\" data-line-number=\"...\"></td>" +
                                       "<td class=\"blob-num blob-num-hunk\" data-line-number=\"...\"></td>" +
                                       "<td class=\"blob-code blob-code-inner blob-code-hunk\"></td>" +
                                       "<td class=\"blob-code blob-code-inner blob-code-hunk\">......</td></tr>\n");
                    }
                } else {
                    // Flag not set: every line is written through toHtml, equal lines included.
                    for (DiffLine line : result.lines) {
                        builder.append(line.toHtml());
                    }
                }
                builder.append("</tbody></table></div></body></html>");
                // The page is loaded from the string with a null base URL; the last argument is
                // the history URL, passed empty.
                webView.loadDataWithBaseURL(null, builder.toString(), "text/html", "utf-8", "");
                // The label is used once: it is cleared so the next render shows no header unless
                // a new label is set.
                TextComparator.comparisonLabel = null;
                TextComparator.getWebViewFragment1(comparator).dismiss();
                return;
            // State 2: this object is the listener for both buttons and for cancel, so onClick and
            // onCancel decide what follows.
            case 2:
                (new AlertDialog.Builder(comparator))
                  .setTitle(R.string.string0335)
                  .setMessage(R.string.string006a)
                  .setPositiveButton(R.string.string0052, this)
                  .setNegativeButton(R.string.string004e, this)
                  .setOnCancelListener(this)
                  .show();
                return;
            case 3:
                // Runs on the thread started in onClick. It then switches to state 1 before
                // posting, so that the UI-thread run renders the page instead of storing the list
                // again.
                TextComparator.getState(comparator).setDiffList(diffList);
                state = 1;
                comparator.runOnUiThread(this);
                break;
            default:
                break;
        }
    }
}
