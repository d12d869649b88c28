/*
 * Background job that uploads the selected local entries of a file page into the current FTP
 * directory. It reconnects, builds an EntryGroup by walking the selection recursively, then
 * uploads the entries in order, settling name conflicts through TransferPolicy and reporting
 * progress to the SearchTask3 handler. Cancellation is checked between entries and after each
 * upload.
 */
package unnamed;

import bin.emh.mt.pro.R;

import java.io.File;
import java.io.InputStream;
import java.util.Iterator;

final class ExtractTask4 extends BackgroundTask2 {
	final SearchTask3 task;
	final TransferPolicy policy;

	ExtractTask4(SearchTask3 task, TransferPolicy policy) {
		this.task = task;
		this.policy = policy;
	}

	@Override
	protected final void doInBackground() {
		try {
			task.browser.reconnectFtp();
			SearchTask3 searchTask = task;
			searchTask.currentCheck = new EntryGroup(searchTask.pageRoot.currentPath);
			@SuppressWarnings("unchecked")Iterator<FileEntry2> itr = searchTask.pageRoot.getSelectedItems().iterator();
			while (true) {
				if (itr.hasNext()) {
					FileEntry2 fileEntry = itr.next();
					if (searchTask.dialog.cancelled) {
						break;
					}
					MergeEntry mergeEntry = new MergeEntry(fileEntry.name, fileEntry.isDirectory(), fileEntry.size, DateFormatter.convert(fileEntry.modified));
					String tag = mergeEntry.entryName;
					// The tag starts as the relative name and later goes into the browser's
					// pending selection; a cleared tag leaves the entry unselected.
					mergeEntry.tag = tag;
					searchTask.currentCheck.addEntry(mergeEntry);
					if (fileEntry.isDirectory()) {
						searchTask.scanDirectory(fileEntry.name + "/");
					}
				} else {
					// Message 1, which switches the dialog to transfer mode, is sent only when the
					// scan ends without cancellation.
					searchTask.handler.sendEmptyMessage(1);
					break;
				}
			}
			String sourceRoot = task.pageRoot.currentPath;
			String destRoot = task.browser.currentPath;
			for (MergeEntry mergeEntry : task.currentCheck.entries) {
				if (task.dialog.cancelled) {
					break;
				}
				task.handler.sendMessage(task.handler.obtainMessage(5, mergeEntry.entryName));
				// Entry names are relative, e.g. 'a/b.txt' under destRoot '/up/' gives parentDir
				// '/up/a' and entryName 'b.txt'.
				String entryPath = destRoot + mergeEntry.entryName;
				int splitIndex = entryPath.lastIndexOf('/');
				String parentDir = entryPath.substring(0, splitIndex);
				String entryName = entryPath.substring(splitIndex + 1);
				boolean conflictFound = SearchTask3.entryExists(task, parentDir, entryName);
				boolean shouldOverwrite = false;
				boolean shouldProcess = true;
				boolean renamePartial = false;
				if (!conflictFound) {
					;
				} else {
					// When the existing remote entry has type 1, nothing is created or uploaded
					// for this entry, but it is still tagged and counted.
					shouldOverwrite = SearchTask3.isExistingDirectory(task, parentDir, entryName);
					if (shouldOverwrite) {
						shouldProcess = false;
					} else {
						// When the policy returns true here it shows a prompt for this entry, and
						// a confirmed prompt stops the whole upload loop.
						if (policy.isCancelled()) {
							policy.show(mergeEntry.entryName);
							if (policy.confirmed) {
								break;
							}
						}
						// Choice 0 replaces the remote file, 1 skips it and counts its size as
						// sent without selecting it, 2 uploads under a new name, and any other
						// value skips.
						switch (policy.choice) {
							case 0:
								break;
							case 1:
								shouldProcess = false;
								task.currentCheck.unpackedSize += mergeEntry.size;
								mergeEntry.tag = null;
								break;
							case 2:
								renamePartial = true;
								break;
							default:
								shouldProcess = false;
								break;
						}
					}
				}
				if (shouldProcess) {
					task.browser.changeDir(parentDir);
					task.browser.removeFromCache(task.browser.currentPath3);
					if (mergeEntry.isDirectory) {
						task.browser.ftpClient.makeDirectory(entryName);
					} else {
						InputStream stream = null;
						String uniqueTarget = null;
						try {
							File sourceFile = new File(sourceRoot + mergeEntry.entryName);
							stream = FileUtils3.openInputStream(sourceFile);
							String uploadName = sourceFile.getName();
							String prefix = "";
							String suffix = "";
							if (conflictFound) {
								// A fresh listing goes into entryCache so later checks in this
								// directory see current names.
								RemoteFile[] entries = task.browser.ftpClient.listFiles();
								task.entryCache.put(task.browser.currentPath3, entries);
								int dotLocation = entryName.lastIndexOf('.');
								if (dotLocation == -1) {
									prefix = uploadName + " (";
									suffix = ")";
								} else {
									prefix = uploadName.substring(0, dotLocation) + " (";
									suffix = ")" + uploadName.substring(dotLocation);
								}
								// Tries 'name (1).ext', 'name (2).ext' and so on until no name
								// matches case-insensitively; e.g. with 'x.txt' and 'x (1).txt'
								// present, the upload goes to 'x (2).txt'.
								for (int count = 0; SearchTask3.containsName(entries, uploadName = prefix + ++count + suffix); ) {
								}
								if (renamePartial && mergeEntry.tag != null) {
									mergeEntry.tag = uploadName;
								}
							}
							uniqueTarget = parentDir + uploadName;
							task.browser.ftpClient.upload(uploadName, stream, task.listener);
							IoUtils.closeQuietly(stream);
							// A cancelled upload deletes the partial file; a replace uploads
							// beside the original, then deletes the original and renames the
							// upload into its place, so the old file stays until the new one is
							// complete.
							if (task.dialog.cancelled) {
								task.browser.ftpClient.deleteFile(uniqueTarget);
							} else if (conflictFound && !renamePartial) {
								task.browser.ftpClient.deleteFile(entryPath);
								task.browser.ftpClient.rename(uniqueTarget, entryPath);
							}
						} catch (Exception ex) {
							IoUtils.closeQuietly(stream);
							// On failure the partly uploaded target is deleted if a name was
							// chosen, then the error is rethrown.
							if (uniqueTarget != null) {
								try {
									task.browser.ftpClient.deleteFile(uniqueTarget);
								} catch (Exception err) {
									ErrorLogger.log(err);
								}
							}
							throw ex;
						}
					}
				}
				if (mergeEntry.tag != null) {
					task.browser.pendingSelectionPaths.add((String) mergeEntry.tag);
				}
				// Counts each finished or skipped entry; the dialog shows the entry count minus
				// this as remaining.
				task.currentCheck.dexCount++;
				task.handler.sendEmptyMessage(2);
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	protected final void onPreExecute() {
		task.speedMeter.start2();
		task.dialog = new ProgressDialogHolder2(task.pageRoot.host, FileScanner.lastSegment(task.pageRoot.currentPath), FileScanner.lastSegment(task.browser.currentPath));
		task.dialog.setTitle(R.string.string0202);
		task.dialog.alertDialog.show();
	}

	@Override
	protected final void onError(final Exception exception) {
		task.handler.sendEmptyMessage(4);
		task.pageRoot.host.showError(exception);
		ErrorLogger.log(exception);
	}

	@Override
	protected final void onSuccess() {
		task.dialog.setCountText("0 (" + SizeFormatter.format(0L) + ")");
		task.dialog.setProgress(100);
		// Message 4 clears the local selection and refreshes the FTP page; here it comes 200 ms
		// later, while onError sends it at once.
		task.handler.sendEmptyMessageDelayed(4, 200);
	}

	@Override
	protected final void onFinish() {
		task.dialog.dismissDialog();
		task.speedMeter.running = false;
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
