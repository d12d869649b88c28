/*
 * Routes file operations to one of three back ends: a Storage Access Framework document found by
 * path, plain java.io for paths under the known external storage roots, or PathUtils for every
 * other path. Most public methods try these in a fixed order and record the outcome in the shared
 * static lastError, which callers read through getLastError right after the call. moveFile copies
 * between back ends, staging data in a temp file when needed, and then uses moveWithInfo to move
 * it with the original permissions and owner. The private copy helpers stream in 16 KiB chunks and
 * report progress to a FileOpListener.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;

import bin.mt.plus.App;
import bin.mt.plus.BaseActivity;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils3 {
	
	/**
	 * Every entry is lowercased and ends in "/" so that isExternalStorage can prefix-match a
	 * normalized path. The first entry comes from the device's external storage directory, read
	 * once when the class loads.
	 */
	@SuppressLint("SdCardPath")
	public static final String[] storageRoots = new String[]{
		Environment.getExternalStorageDirectory().getPath().toLowerCase() + "/",
		"/sdcard/", "/storage/sdcard0/", "/storage/emulated/legacy/"
	};
	
	/**
	 * When java.io reports no write access, the file still counts as writable if its path maps to
	 * a SAF root that StorageAccess reports as stored.
	 */
	public static boolean isWritable(File file) {
		if (file.canWrite())
			return true;
		
		File uri = StorageAccess.getFileForSafPath(file.getPath());
		return uri != null && StorageAccess.isUriStored(uri);
	}
	
	/**
	 * Checks in order: a SAF document, then java.io. Under the external storage roots a java.io
	 * miss is final. Only other paths reach PathUtils, whose error text is kept.
	 */
	public static boolean exists(File file) {
		DocumentEntry doc = StorageAccess.findDocumentByPath(file.getPath());
		if (doc != null) {
			lastError = null;
			return doc.exists();
		}
		
		if (file.exists()) {
			lastError = null;
			return true;
		}
		
		if (isExternalStorage(file.getPath())) {
			lastError = null;
			return false;
		}
		
		boolean result = PathUtils.exists(file.getPath());
		lastError = PathUtils.getLastError();
		return result;
	}
	
	public static boolean exists(String path) {
		return exists(new File(path));
	}
	
	public static boolean isDocumentPath(String path) {
		return FileSystemBase.findDocumentByPath(path) != null;
	}
	
	/**
	 * Appends " (n)" before the last extension until exists reports false, so an existing
	 * "/a/b.txt" becomes "/a/b (1).txt", then "/a/b (2).txt". "x.tar.gz" becomes "x.tar (1).gz",
	 * and a name with no dot, such as "dir", becomes "dir (1)".
	 */
	public static File uniqueFile(File file) {
		if (exists(file)) {
			String parent = file.getParent() + '/';
			String name = file.getName();
			int dot = name.lastIndexOf('.');
			String prefix;
			String suffix;
			
			if (dot == -1) {
				prefix = parent + name + " (";
				suffix = ")";
			} else {
				prefix = parent + name.substring(0, dot) + " (";
				suffix = ")" + name.substring(dot);
			}
			
			// Each probe goes through exists(File), so on other paths every candidate may cost a
			// PathUtils call.
			int count = 0;
			while (exists(file = new File(prefix + (++count) + suffix)));
		}
		return file;
	}
	
	/**
	 * A lookup failure gives a null info, which is reported as "not a directory".
	 */
	public static boolean isDirectory(File file) {
		FileInfo info = getFileInfo(file.getPath(), false, false);
		return info != null && info.isDirectory;
	}
	
	/**
	 * The details and root flags only reach the PathUtils branch. Document and external-storage
	 * lookups ignore them.
	 */
	public static FileInfo getFileInfo(String path, boolean details, boolean root) {
		FileInfo info;
		DocumentEntry doc = StorageAccess.findDocumentByPath(path);
		if (doc != null) {
			info = DocumentUtils.queryDocumentInfo(doc);
			lastError = null;
		} else if (isExternalStorage(path)) {
			info = FileUtils2.createEntry(new File(path));
			lastError = null;
		} else {
			info = PathUtils.getFileInfo(path, details, root);
			lastError = PathUtils.getLastError();
		}
		return info;
	}
	
	/**
	 * Unlike most methods here, the SAF branch is chosen by getUriForPath rather than
	 * findDocumentByPath. The result's own message becomes lastError.
	 */
	public static ChecksumResult checkPath(String path) {
		ChecksumResult result;
		Uri uri = StorageAccess.getUriForPath(path);
		if (uri != null) {
			result = DocumentUtils.computeUriChecksums(uri);
			lastError = result.message;
		} else if (isExternalStorage(path)) {
			result = FileUtils2.checksumFile(path);
			lastError = result.message;
		} else {
			result = PathUtils.queryPath(path);
			lastError = PathUtils.getLastError();
		}
		return result;
	}
	
	/**
	 * Returns the created directory's name, or null. In the SAF branch the name comes from the
	 * document, or from its URI when the document has none. If no name is found, it falls through
	 * to java.io. java.io mkdirs returns false for an already existing directory, so on external
	 * storage that case yields null.
	 */
	public static String createDirectory(File file) {
		String dirName;
		File dir = StorageAccess.getFileForSafPath(file.getPath());
		if (dir != null && StorageAccess.isUriStored(dir)) {
			DocumentEntry doc = StorageAccess.findDocumentRelative(dir, file);
			if (doc == null) {
				dirName = null;
			} else {
				dirName = doc.getName();
				if (dirName == null) {
					dirName = SafDocumentFile.getFileNameFromUri(doc.getUri());
				}
			}

			if (dirName != null) {
				lastError = null;
				return dirName;
			}
		}

		if (file.mkdirs()) {
			lastError = null;
			return file.getName();
		}
		
		if (isExternalStorage(file.getPath())) {
			lastError = null;
			return null;
		}
		
		boolean success = PathUtils.mkdirs(file.getPath());
		lastError = PathUtils.getLastError();
		
		return success ? file.getName() : null;
	}
	
	/**
	 * Unlike createDirectory, a failed SAF lookup returns false here without trying java.io.
	 */
	public static boolean mkdirs(File file) {
		File dir = StorageAccess.getFileForSafPath(file.getPath());
		if (dir != null && StorageAccess.isUriStored(dir)) {
			DocumentEntry doc = StorageAccess.findDocumentRelative(dir, file);
			lastError = null;
			return doc != null;
		}
		
		if (file.mkdirs()) {
			lastError = null;
			return true;
		}
		
		if (isExternalStorage(file.getPath())) {
			lastError = null;
			return false;
		}
		
		boolean result = PathUtils.mkdirs(file.getPath());
		lastError = PathUtils.getLastError();
		return result;
	}
	
	public static String createFile(File file) {
		DocumentEntry parent = StorageAccess.findDocumentByPath(file.getParent());
		if (parent != null) {
			DocumentEntry doc = parent.createFile("*/*", file.getName());
			if (doc != null) {
				lastError = null;
				return doc.getName();
			}
		}
		
		try {
			if (file.createNewFile())
				return file.getName();
		} catch (IOException ex) {
			ErrorLog.log(ex);
		}
		
		// fall back to the shell when the file can't be created directly
		ShellRunner shell = PathUtils.getShell();
		// lastError holds the message of the most recent shell command tried.
		ChecksumResult result = shell.run("touch " + ShellUtils.quote(file.getPath()), false);
		lastError = result.message;
		if (result.isSuccess())
			return file.getName();
		
		// A bare shell redirection creates the file, or truncates it to zero bytes if it exists,
		// when touch fails.
		ChecksumResult redirectResult = shell.run("> " + ShellUtils.quote(file.getPath()), false);
		lastError = redirectResult.message;
		if (redirectResult.isSuccess())
			return file.getName();
		
		return null;
	}
	
	/**
	 * A document is deleted recursively through DocumentUtils. A java.io path goes to
	 * FileUtils2.deleteTree first, with PathUtils used only off external storage.
	 */
	public static boolean deleteFile(File file) {
		DocumentEntry doc = StorageAccess.findDocumentByPath(file.getPath());
		if (doc != null) {
			lastError = null;
			return DocumentUtils.deleteRecursively(doc);
		} else if (FileUtils2.deleteTree(file)) {
			lastError = null;
			return true;
		} else if (isExternalStorage(file.getPath())) {
			lastError = null;
			return false;
		} else {
			boolean result = PathUtils.delete(file.getPath());
			lastError = PathUtils.getLastError();
			return result;
		}
	}
	
	/**
	 * Appends "/" before lowercasing, so "/SDCard" becomes "/sdcard/" and matches, while
	 * "/sdcardx" becomes "/sdcardx/" and does not match the root "/sdcard/".
	 */
	public static boolean isExternalStorage(String path) {
		if (!path.endsWith("/"))
			path += '/';
		
		path = path.toLowerCase();
		
		for (String str : storageRoots) {
			if (path.startsWith(str))
				return true;
		}
		
		return false;
	}
	
	public static boolean move(String src, String dst) {
		return move(new File(src), new File(dst));
	}
	
	/**
	 * The SAF branch runs only when both paths resolve to the same stored root object, compared by
	 * reference. There, a shared parent means a rename, and a different parent means a
	 * moveDocument call that keeps the name. Any other SAF case returns false. Paths whose roots
	 * differ fall through to java.io renameTo.
	 */
	public static boolean move(File src, File dst) {
		File srcStored = StorageAccess.getFileForSafPath(src.getPath());
		File dstStored = StorageAccess.getFileForSafPath(dst.getPath());
		
		if (srcStored != null || dstStored != null) {
			lastError = null;
			
			if (srcStored == dstStored && StorageAccess.isUriStored(srcStored)) {
				if (src.getParent().equals(dst.getParent())) {
					DocumentEntry file = StorageAccess.findDocumentForFile(srcStored, src.getPath());
					return file != null && file.renameTo(dst.getName());
				}
				
				// DocumentsContract.moveDocument exists from API 24 and cannot rename, so it is
				// used only when the two names match, ignoring case.
				if (Build.VERSION.SDK_INT >= 24 && src.getName().equalsIgnoreCase(dst.getName())) {
					Uri root = StorageAccess.buildDocumentUri(srcStored, src.getPath());
					Uri from = StorageAccess.buildDocumentUri(srcStored, src.getParent());
					Uri to = StorageAccess.buildDocumentUri(srcStored, dst.getParent());
					
					if (root != null && from != null && to != null) {
						try {
							return DocumentsContract.moveDocument(StorageAccess.resolver, root, from, to) != null;
						} catch (FileNotFoundException e) {
							// The checked exception escapes undeclared to the caller.
							throw sneakyThrow(e);
						}
					}
				}
				
				return false;
			}
		}
		
		if (src.renameTo(dst)) {
			lastError = null;
			return true;
		}
		
		// If either side is on external storage, a failed renameTo is final and PathUtils is not
		// tried.
		if (isExternalStorage(src.getPath()) || isExternalStorage(dst.getPath())) {
			lastError = null;
			return false;
		}
		
		boolean result = PathUtils.move(src.getPath(), dst.getPath());
		lastError = PathUtils.getLastError();
		return result;
	}
	
	public static String getLastError() {
		return lastError;
	}
	
	/**
	 * Document to document copies directly, and document to external storage copies directly.
	 * Otherwise data is staged in a temp file, and the final step is moveWithInfo,
	 * copyFileToDocument or copyFile. In the document-destination and external-destination paths
	 * this method copies the source but does not remove it. Only the moveWithInfo path moves the
	 * data.
	 */
	public static boolean moveFile(ShellRunner shell, File src, File dst, FileOpListener callback) {
		DocumentEntry srcStored = StorageAccess.findDocumentByPath(src.getPath());
		DocumentEntry dstStored = StorageAccess.findDocumentByPath(dst.getPath());
		
		if (srcStored != null && dstStored != null)
			return copyDocument(srcStored, dstStored, callback);
		
		File temp = null;
		if (srcStored == null) {
			boolean isExternal = isExternalStorage(dst.getPath());
			// the source is used in place unless it must be read by root into a temp file first
			if (dstStored == null && !isExternal || src.canRead())
				temp = src;
		} else if (isExternalStorage(dst.getPath())) {
			return copyDocumentToFile(srcStored, dst, callback);
		}
		
		try {
			if (temp == null) {
				// The source either is a document or cannot be read directly, so it is first
				// copied into a fresh temp file.
				temp = FileListConfig.createTempFile();
				
				if (srcStored != null) {
					try {
						copyStream(srcStored, temp, callback);
					} catch (IOException ex) {
						lastError = "[Error 3] " + ex.getMessage();
						return false;
					}
					
					if (callback.isCancelled()) {
						lastError = null;
						return false;
					}
					
					// The file info of the temp copy supplies the permissions and owner that
					// moveWithInfo applies at the destination.
					FileInfo info = PathUtils.getFileInfo(temp.getPath(), true, true);
					if (info == null) {
						lastError = "[Error 4] " + PathUtils.getLastError();
						return false;
					}
					
					return moveWithInfo(shell, temp, dst, info, callback);
				}
				
				// Copies the unreadable source through PathUtils with its third flag set.
				if (!PathUtils.copy(src.getPath(), temp.getPath(), true)) {
					lastError = PathUtils.getLastError();
					return false;
				}
				
				if (callback.isCancelled()) {
					lastError = null;
					return false;
				}
			}
			
			if (dstStored != null)
				return copyFileToDocument(temp, dstStored, callback);
			
			if (isExternalStorage(dst.getPath()))
				return copyFile(temp, dst, callback);
			
			// The move reports its start as zero percent of the staged length, and moveWithInfo
			// reports the finish.
			callback.onProgress(0, temp.length(), 0);
			
			FileInfo info = PathUtils.getFileInfo(temp.getPath(), true, true);
			// When PathUtils cannot stat the source itself, the source is copied into a temp file
			// it can stat, and the move continues from that copy.
			if (info == null && src == temp) {
				temp = FileListConfig.createTempFile();
				
				InputStream in = null;
				OutputStream out = null;
				try {
					in = new FileInputStream(src);
					out = new FileOutputStream(temp);
					
					byte[] buf = new byte[16384];
					int cnt;
					
					while ((cnt = in.read(buf)) > 0) {
						out.write(buf, 0, cnt);
						if (callback.isCancelled()) {
							lastError = null;
							return false;
						}
					}
					out.flush();
				} catch (IOException ex) {
					lastError = "[Error 1] " + ex.getMessage();
					return false;
				} finally {
					IoUtils.closeQuietly((Closeable) in);
					IoUtils.closeQuietly(out);
				}

				if (callback.isCancelled()) {
					lastError = null;
					return false;
				}

				info = PathUtils.getFileInfo(temp.getPath(), true, true);
			}
			// Reached when the source was already staged and still cannot be stat-ed, or when the
			// fresh copy cannot be stat-ed.
			if (info == null) {
				lastError = "[Error 2] " + PathUtils.getLastError();
				return false;
			}
			
			return moveWithInfo(shell, temp, dst, info, callback);
		} finally {
			// Only staged copies are deleted. When temp is the source itself, it has already been
			// moved.
			if (temp != null && temp != src)
				temp.delete();
		}
	}
	
	/**
	 * Moves through the given shell, then applies the captured permissions, owner and group to
	 * dst. A result without an error that still is not a success gets the attributes applied but
	 * returns false. Success further requires dst to exist afterwards. lastError ends as
	 * PathUtils' error from the last of these steps.
	 */
	private static boolean moveWithInfo(ShellRunner shell, File src, File dst, FileInfo info, FileOpListener callback) {
		ChecksumResult result = PathUtils.moveFile(shell, src.getPath(), dst.getPath());
		
		if (result.hasError()) {
			lastError = result.message;
			return false;
		}
		
		PathUtils.setPermissions(dst.getPath(), info.permissions);
		PathUtils.setOwner(dst.getPath(), info.owner, info.group);
		
		if (result.isSuccess())
			callback.onProgress(info.size, info.size, 100);
		
		lastError = PathUtils.getLastError();
		
		if (!result.isSuccess())
			return false;
		
		if (!PathUtils.exists(dst.getPath())) {
			lastError = PathUtils.getLastError();
			return false;
		}
		
		return true;
	}
	
	/**
	 * The percentage is done * 100 / total: for a 40000-byte file the first 16384-byte chunk
	 * reports 40. An empty source never reaches that division, because the first read returns -1.
	 */
	private static boolean copyFile(File src, File dst, FileOpListener listener) {
		long total = src.length();
		long done = 0;
		
		FileInputStream in = null;
		FileOutputStream out = null;
		boolean copied = false;
		
		byte[] buf = new byte[16384];
		int len;
		
		try {
			in = new FileInputStream(src);
			out = new FileOutputStream(dst);
			
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
				done += len;
				listener.onProgress(done, total, (int) (done * 100 / total));
				
				// Cancellation returns false with lastError null, so callers can tell it apart
				// from an I/O failure. The finally block still removes the partial destination.
				if (listener.isCancelled()) {
					lastError = null;
					return false;
				}
			}
			
			out.flush();
			// Called only after a complete copy, with the one destination path.
			App.scanFiles(new String[]{dst.getPath()});
			
			copied = true;
			return true;
		} catch (IOException ex) {
			lastError = ex.getMessage();
			return false;
		} finally {
			IoUtils.closeQuietly(out);
			IoUtils.closeQuietly((Closeable) in);
			// an unfinished copy is removed
			if (!copied && dst.exists())
				dst.delete();
		}
	}
	
	/**
	 * Same chunked copy as copyFile, but writes through a SAF output stream into an existing
	 * document entry. No scan call is made for documents.
	 */
	private static boolean copyFileToDocument(File src, DocumentEntry dst, FileOpListener listener) {
		long total = src.length();
		long done = 0;
		
		FileInputStream in = null;
		OutputStream out = null;
		boolean copied = false;
		
		byte[] buf = new byte[16384];
		int len;
		
		try {
			in = new FileInputStream(src);
			out = StorageAccess.openOutputStream(dst);
			
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
				done += len;
				listener.onProgress(done, total, (int) (done * 100 / total));
				
				if (listener.isCancelled()) {
					lastError = null;
					return false;
				}
			}
			
			out.flush();
			copied = true;
			return true;
		} catch (IOException ex) {
			lastError = ex.getMessage();
			return false;
		} finally {
			IoUtils.closeQuietly(out);
			IoUtils.closeQuietly((Closeable) in);
			// an unfinished copy is removed
			if (!copied && dst.exists())
				dst.delete();
		}
	}
	
	/**
	 * Streams one document into another through the content resolver streams, reporting progress
	 * as a percentage of the source length.
	 */
	private static boolean copyDocument(DocumentEntry src, DocumentEntry dst, FileOpListener listener) {
		long total = src.length();
		long done = 0;
		
		InputStream in = null;
		OutputStream out = null;
		boolean copied = false;
		
		byte[] buf = new byte[16384];
		int len;
		
		try {
			in = StorageAccess.openInputStream(src.getUri());
			out = StorageAccess.openOutputStream(dst);
			
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
				done += len;
				listener.onProgress(done, total, (int) (done * 100 / total));
				
				if (listener.isCancelled()) {
					lastError = null;
					return false;
				}
			}
			
			out.flush();
			copied = true;
			return true;
		} catch (IOException ex) {
			lastError = ex.getMessage();
			return false;
		} finally {
			IoUtils.closeQuietly(out);
			IoUtils.closeQuietly((Closeable) in);
			// an unfinished copy is removed
			if (!copied && dst.exists())
				dst.delete();
		}
	}
	
	/**
	 * Reads a document and writes a java.io file, passing the path to App.scanFiles once the copy
	 * completes.
	 */
	private static boolean copyDocumentToFile(DocumentEntry src, File dst, FileOpListener listener) {
		long total = src.length();
		long done = 0;
		
		InputStream in = null;
		FileOutputStream out = null;
		boolean copied = false;
		
		byte[] buf = new byte[16384];
		int len;
		
		try {
			in = StorageAccess.openInputStream(src.getUri());
			out = new FileOutputStream(dst);
			
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
				done += len;
				listener.onProgress(done, total, (int) (done * 100 / total));
				
				if (listener.isCancelled()) {
					lastError = null;
					return false;
				}
			}
			
			out.flush();
			App.scanFiles(new String[]{dst.getPath()});
			
			copied = true;
			return true;
		} catch (IOException ex) {
			lastError = ex.getMessage();
			return false;
		} finally {
			IoUtils.closeQuietly(out);
			IoUtils.closeQuietly((Closeable) in);
			// an unfinished copy is removed
			if (!copied && dst.exists())
				dst.delete();
		}
	}
	
	/**
	 * Unlike the other helpers, this method reports no progress and does not delete the
	 * destination. On cancellation it returns normally without flushing, so the caller must check
	 * isCancelled itself, as moveFile does.
	 */
	private static void copyStream(DocumentEntry src, File dst, FileOpListener callback) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		
		byte[] buf = new byte[16384];
		int len;
		
		try {
			in = StorageAccess.openInputStream(src.getUri());
			out = new FileOutputStream(dst);
			
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
				if (callback.isCancelled())
					return;
			}
			
			out.flush();
		} finally {
			IoUtils.closeQuietly((Closeable) in);
			IoUtils.closeQuietly(out);
		}
	}
	
	/**
	 * Document listings always include every child. The activity, accessRoot and details arguments
	 * only reach PathUtils. On external storage, a null listFiles result, as for an unreadable
	 * path or a non-directory, becomes an empty array.
	 */
	public static FileInfo[] listDetailed(BaseActivity activity, String path, boolean accessRoot, boolean details) {
		DocumentEntry doc = StorageAccess.findDocumentByPath(path);
		if (doc != null) {
			FileInfo[] list = DocumentUtils.listChildren(doc, true);
			lastError = null;
			return list;
		} else if (isExternalStorage(path)) {
			File[] files = new File(path).listFiles();
			FileInfo[] fileInfos;
			if (files != null && files.length != 0) {
				fileInfos = new FileInfo[files.length];
				for (int i = 0; i < files.length; i++)
					fileInfos[i] = FileUtils2.createEntry(files[i]);
			} else
				fileInfos = new FileInfo[0];
			
			lastError = null;
			
			return fileInfos;
		}
		
		FileInfo[] result = PathUtils.listFileInfos(activity, path, true, accessRoot, details);
		lastError = PathUtils.getLastError();
		return result;
	}
	
	/**
	 * Returns how many entries were passed to the callback. Both the document branch and the
	 * external-storage branch always pass false as the third argument.
	 */
	public static int listEntries(String path, EntryCallback callback) {
		DocumentEntry doc = StorageAccess.findDocumentByPath(path);
		if (doc != null) {
			int count = 0;
			DocumentEntry[] files = doc.listFiles();
			if (files != null && files.length != 0) {
				for (DocumentEntry file : files)
					callback.onEntry(file.getName(), file.isDirectory(), false, file.length());
				
				count = files.length;
			}
			lastError = null;
			return count;
		} else if (isExternalStorage(path)) {
			int count = 0;
			File[] files = new File(path).listFiles();
			if (files != null && files.length != 0) {
				for (File entry : files)
					callback.onEntry(entry.getName(), entry.isDirectory(), false, entry.length());
				
				count = files.length;
			}
			lastError = null;
			return count;
		}
		
		int result = PathUtils.listEntries(path, callback);
		lastError = PathUtils.getLastError();
		
		return result;
	}
	
	/**
	 * On external storage, "all" chooses between an unfiltered listing and one filtered by
	 * FileFilter2.INSTANCE. The PathUtils call gets no activity and false for its last two flags.
	 */
	public static FileInfoList listFileInfos(String path, boolean all) {
		FileInfo[] files;
		DocumentEntry doc = StorageAccess.findDocumentByPath(path);
		if (doc != null) {
			files = DocumentUtils.listChildren(doc, all);
			lastError = null;
			return new FileInfoArrayList(files);
		} else if (isExternalStorage(path)) {
			File dir = new File(path);
			File[] list = all ? dir.listFiles() : dir.listFiles(FileFilter2.INSTANCE);
			
			if (list == null)
				list = new File[0];
			
			FileInfoFileList result = new FileInfoFileList(list);
			lastError = null;
			return result;
		}
		
		files = PathUtils.listFileInfos(null, path, all, false, false);
		lastError = PathUtils.getLastError();
		return new FileInfoArrayList(files);
	}
	
	/**
	 * On external storage: a missing file succeeds with nothing to back up, and a directory fails.
	 * A non-empty file is renamed, so "notes.txt" becomes "notes.txt.bak". An empty file is
	 * deleted and reported as success.
	 */
	public static boolean createBackup(File file) {
		DocumentEntry doc = StorageAccess.findDocumentByPath(file.getPath());
		if (doc != null) {
			if (DocumentUtils.moveToBackup(doc)) {
				lastError = null;
				return true;
			}
			lastError = "Create backup file fails";
			return false;
		}
		
		if (isExternalStorage(file.getPath())) {
			boolean b = true;
			if (file.exists()) {
				if (file.isDirectory())
					b = false;
				else if (file.length() != 0)
					b = file.renameTo(new File(file.getPath() + ".bak"));
				else
					file.delete();
			}
			if (b) {
				lastError = null;
				return true;
			}
			lastError = "Create backup file fails";
			return false;
		}
		
		boolean result = PathUtils.createBackup(file.getPath());
		lastError = PathUtils.getLastError();
		return result;
	}
	
	public static boolean createBackup(String path) {
		return createBackup(new File(path));
	}
	
	/**
	 * Restores a backup rather than deleting: a document goes to DocumentUtils.restoreBackup, and
	 * on external storage "<path>.bak" is renamed back over the path. The rename result is
	 * ignored.
	 */
	public static void delete(File file) {
		DocumentEntry doc = StorageAccess.findDocumentByPath(file.getPath());
		if (doc != null) {
			lastError = null;
			DocumentUtils.restoreBackup(doc);
			return;
		}
		if (isExternalStorage(file.getPath())) {
			new File(file.getPath() + ".bak").renameTo(file);
			lastError = null;
			return;
		}
		PathUtils.remove(file.getPath());
		lastError = PathUtils.getLastError();
	}
	
	/**
	 * A file URI is turned into a path and restored through delete(File). Any other scheme is
	 * wrapped as a SafDocumentFile with no parent.
	 */
	public static void deleteUri(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			String path = uri.getPath();
			delete(new File(path));
			return;
		}
		
		SafDocumentFile doc = new SafDocumentFile(null, App.instance, uri);
		lastError = null;
		DocumentUtils.restoreBackup(doc);
	}
	
	/**
	 * Makes a backup rather than testing existence: file URIs go through createBackup(String),
	 * others through DocumentUtils.moveToBackup.
	 */
	public static boolean existsUri(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			String path = uri.getPath();
			return createBackup(path);
		}
		
		SafDocumentFile doc = new SafDocumentFile(null, App.instance, uri);
		lastError = null;
		return DocumentUtils.moveToBackup(doc);
	}

	/**
	 * Writes through SAF when the absolute path maps to a URI, otherwise directly. An IOException,
	 * including FileNotFoundException, is rethrown unchecked.
	 */
	public static OutputStream openOutputStream(File file) {
		try {
			Uri uri = StorageAccess.getUriForPath(file.getAbsolutePath());
			if (uri != null)
				return StorageAccess.openOutputStreamForUri(uri);
			return new FileOutputStream(file);
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Reads through SAF when the absolute path maps to a URI, otherwise through FileInputStream.
	 * Failures surface as undeclared checked exceptions.
	 */
	public static InputStream openInputStream(File file) {
		try {
			Uri uri = StorageAccess.getUriForPath(file.getAbsolutePath());
			if (uri != null)
				return StorageAccess.openInputStream(uri);
			return new FileInputStream(file);
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}
	
	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original exception object is thrown unchanged. The
		// method never returns, and its RuntimeException return type only lets callers write
		// "throw sneakyThrow(e)".
		throw (T) thrown;
	}
	
	/**
	 * One value for all callers and threads, overwritten by the next routed call, so read it right
	 * after the call it describes. Null means success or cancellation.
	 */
	private static String lastError;
}
