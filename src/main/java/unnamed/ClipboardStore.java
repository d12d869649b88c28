package unnamed;

import java.util.ArrayList;

/**
 * State of a file search, kept between searches: the results found, the folder the search ran
 * in, and the scroll position of the result list. Subclasses decide what opening a result does.
 */
abstract class ClipboardStore {
    /** The results, in the order they were found. */
    final ArrayList<AsyncImageLoader> entries = new ArrayList<>();
    /** The folder the last search started in. */
    String path = "/";
    /** First visible row of the result list when it was last closed. */
    int position;

    /**
     * Opens a result: shows folder and selects the entry called name in it.
     */
    public abstract void onPathChanged(ActivityHelper helper, String folder, String name);
}
