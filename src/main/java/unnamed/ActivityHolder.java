/*
 * Holds one FileBrowserFragment in a public final field and does nothing else.
 */
package unnamed;

public final class ActivityHolder {

    public final FileBrowserFragment fragment;

    public ActivityHolder(FileBrowserFragment fragment) {
        this.fragment = fragment;
    }
}
