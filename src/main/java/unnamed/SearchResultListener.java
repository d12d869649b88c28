package unnamed;

/**
 * Search state whose results are opened through onResultSelected.
 */
abstract class SearchResultListener extends ClipboardStore {

    /**
     * Opens a result: shows folder and selects the entry called name in it.
     */
    public abstract void onResultSelected(ActivityHelper helper, String folder, String name);

    @Override
    public final void onPathChanged(ActivityHelper helper, String folder, String name) {
        onResultSelected(helper, folder, name);
    }
}
