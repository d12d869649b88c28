/*
 * Starts a project search behind a progress dialog. Each call clears running, shows the progress
 * dialog with a back-key listener, wraps it in DialogCallbacks and calls ProjectSearchTask.start.
 * The path loses a leading slash or gains a trailing one. With the controller's useFallbackPath
 * set, its searchPath and searchTypes replace the typed path, and subdirectories are always
 * included.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.dex.DexEditorPlus;

final class SearchRunner {

    /**
     * Cleared at the start of each search; BackPressListener2 and DialogCallbacks both receive
     * this runner.
     */
    boolean running;
    final SearchDialogController owner;
    final DexEditorPlus plus;

    SearchRunner(SearchDialogController controller, DexEditorPlus editor) {
        this.owner = controller;
        this.plus = editor;
    }

    public final void search(String keyword, String path, long hexValue, int searchType, boolean includeSubDirs, boolean matchCase, boolean useRegex, boolean exactMatch) {
        this.running = false;
        ProgressDialogHelper progress = new ProgressDialogHelper(plus).setTitleRes(R.string.string026f).show();
        progress.setKeyListener(new BackPressListener2(this));
        DialogCallbacks callback = new DialogCallbacks(this, progress);
        if (owner.useFallbackPath) {
            String searchPath;
            // Either a leading slash is dropped or a trailing one added, never both: "/" gives "",
            // "/smali/" gives "smali/", "/a" gives "a", "smali" gives "smali/", and "" stays "".
            if (owner.searchPath.startsWith("/")) {
                searchPath = owner.searchPath.substring(1);
            } else if (owner.searchPath.length() > 0 && !owner.searchPath.endsWith("/")) {
                searchPath = owner.searchPath + '/';
            } else {
                searchPath = owner.searchPath;
            }
            // The includeSubDirs argument is ignored here and subdirectories are always searched.
            ProjectSearchTask.start(plus.dexProject, keyword, searchPath, hexValue, searchType, true, matchCase, useRegex, exactMatch, callback, owner.searchTypes);
        } else {
            String actualPath;
            if (path.startsWith("/")) {
                actualPath = path.substring(1);
            } else if (path.length() > 0 && !path.endsWith("/")) {
                actualPath = path + '/';
            } else {
                actualPath = path;
            }
            // Passing null search types leaves the task without a type filter set here.
            ProjectSearchTask.start(plus.dexProject, keyword, actualPath, hexValue, searchType, includeSubDirs, matchCase, useRegex, exactMatch, callback, null);
        }
    }
}
