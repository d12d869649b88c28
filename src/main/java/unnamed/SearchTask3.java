/*
 * Shared state for uploading local selections to an FTP browser page: the dialog, EntryGroup,
 * handler, speed meter and progress listener that ExtractTask4 uses, plus a per-task cache of
 * remote listings, keyed by directory path, that the conflict checks read.
 */
package unnamed;

import android.os.Handler;

import java.util.HashMap;

public final class SearchTask3 {
	public final FileBrowserPage pageRoot;
	public final FtpBrowserPage browser;
	ProgressDialogHolder2 dialog;
	EntryGroup currentCheck;
	final Handler handler = new DialogMessageHandler(this);
	SpeedMeter speedMeter = new ExtractSpeedListener(this);
	TransferProgressListener listener = new ExtractProgressListener3(this);
	HashMap<String, RemoteFile[]> entryCache = new HashMap<>();

	public SearchTask3(FileBrowserPage pageRoot, FtpBrowserPage browser) {
		this.pageRoot = pageRoot;
		this.browser = browser;
	}

	/**
	 * A cached listing is returned without touching the server; on a miss the FTP working
	 * directory changes before listing, which callers must allow for.
	 */
	final RemoteFile[] listEntries(String path) {
		RemoteFile[] entries = entryCache.get(path);
		if (entries != null) {
			return entries;
		} else {
			browser.changeDir(path);
			entries = browser.ftpClient.listFiles();
			entryCache.put(path, entries);
			return entries;
		}
	}

	/**
	 * Adds every local entry under path, relative to the page root, e.g. 'a/' then 'a/b/'; it
	 * stops descending once the dialog is cancelled and posts message 0 after each directory it
	 * completes.
	 */
	final void scanDirectory(String path) {
		if (dialog.cancelled) {
			return;
		}
		for (FileEntry3 item : FileUtils3.listDetailed(pageRoot.host.main, pageRoot.currentPath + path, false, false)) {
			MergeEntry mergeEntry = new MergeEntry(path + item.name, item.directory, item.size, item.modified);
			currentCheck.addEntry(mergeEntry);
			if (item.directory) {
				scanDirectory(path + item.name + "/");
			}
		}
		handler.sendEmptyMessage(0);
	}

	static boolean containsName(RemoteFile[] entries, String name) {
		for (RemoteFile entry : entries) {
			// Dot entries are ignored and names compare case-insensitively, the same test
			// entryExists applies.
			if (!EntryLoader.isDotEntry(entry) && entry.name.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	static boolean entryExists(SearchTask3 task, String dir, String name) {
		for (RemoteFile entry : task.listEntries(dir)) {
			if (!EntryLoader.isDotEntry(entry) && entry.name.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	// true when the first matching entry has type 1
	static boolean isExistingDirectory(SearchTask3 task, String dir, String name) {
		for (RemoteFile entry : task.listEntries(dir)) {
			if (!EntryLoader.isDotEntry(entry) && entry.name.equalsIgnoreCase(name)) {
				return entry.type == 1;
			}
		}
		return false;
	}
}
