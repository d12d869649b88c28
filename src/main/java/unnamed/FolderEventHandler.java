/*
 * Finds a FileBrowserPage among the current and other panes, queues the new name for selection
 * there and navigates it to the given path.
 */
package unnamed;

final class FolderEventHandler extends ClipboardStore
{


	@Override
	public final void onPathChanged(ActivityHelper c, String p, String n)
	{
		// The current pane is tried first and the other pane only as a fallback. If neither is a
		// FileBrowserPage, the event is dropped.
		SelectableFileList m = c.navigator.getCurrentManager();
		if (!(m instanceof FileBrowserPage))
			m = c.navigator.getOtherManager();
		if (!(m instanceof FileBrowserPage))
			return;

		m.pendingSelectionPaths.add(n);
		// The first argument is true only when p differs from the page's currentPath. A change in
		// the same folder passes false.
		m.onNavigate(!p.equals(m.currentPath), p, false);
	}
}
