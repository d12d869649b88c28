/*
 * When a search result is picked, prints its title, adds its path to the owner's selected names
 * and calls onNavigate with the title.
 */
package unnamed;

final class ScanResultListener extends SearchResultListener {
    final FileBrowserFragment owner;

    ScanResultListener(FileBrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResultSelected(ActivityHelper safe, String title, String path) {
        System.out.println(title);
        owner.selectedNames.add(path);
        owner.onNavigate(false, title, false);
    }
}
