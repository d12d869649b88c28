/*
 * Maps paths on storage volumes to storage-access document URIs and opens streams through them. A
 * volume's granted tree URI is stored in settings under "uri_" plus the volume root path.
 * buildDocumentUri caches each root document URI and appends encoded path segments.
 * findDocumentRelative resolves one segment at a time and records redirects where the provider's
 * real URI differs from the built one. The permission flow runs through requestAccessIfNeeded, the
 * explanation dialog, the tree picker and onTreeUriPicked, all sharing pendingDocument.
 */
package unnamed;

import android.support.v7.app.AlertDialog;

import com.google.common.collect.Lists;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;
import bin.mt.plus.Main;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

public final class StorageAccess {
	static final ContentResolver resolver = App.instance.getContentResolver();

	// maps document URIs built from a path to the URIs the provider actually uses
	private final static HashMap<String, String> redirects = new HashMap<>();
	/**
	 * Maps a volume root path to its root document URI string; clearCaches empties it together
	 * with redirects.
	 */
	private static HashMap<String, String> uriCache = new HashMap<>();

	/**
	 * Returns null when no tree URI is stored for the volume. Segments below the root are
	 * collected from the leaf upward, then reversed and joined with encoded slashes. For example,
	 * root /storage/X and entry /storage/X/a/b give the base URI followed by a%2Fb. The first
	 * segment is appended to the base with no separator.
	 */
	static Uri buildDocumentUri(File file, String entry) {
		String basePath = uriCache.get(file.getPath());
		if (basePath == null) {
			final SettingsStore settings = App.settings;
			final String storageId = "uri_" + file.getPath();
			String uriId = settings.getString(storageId, null);
			if (uriId == null) return null;
			final App app = App.instance;
			final Uri treeUri = Uri.parse(uriId);
			final DocumentEntry doc;
			doc = Build.VERSION.SDK_INT < 21 ? 
				null:
				new SafDocumentFile(null, app,
					DocumentsContract.buildDocumentUriUsingTree(
						treeUri, DocumentsContract.getTreeDocumentId(treeUri)));
			basePath = doc.getUri().toString();
			uriCache.put(file.getPath(), basePath);
		}
		final int basePathLength = file.getPath().length();
		File pathFile = new File(entry);
		if (pathFile.getPath().length() > basePathLength) {
			ArrayList<String> segments = new ArrayList<>();
			do {
				segments.add(pathFile.getName());
				pathFile = pathFile.getParentFile();
			} while (pathFile.getPath().length() > basePathLength);
			boolean isFirst = true;
			StringBuilder pathBuilder = new StringBuilder(basePath);
			Iterator<?> listIt = Lists.reverse(segments).iterator();
			while (listIt.hasNext()) {
				final String segment = (String)listIt.next();
				if (isFirst) {
					isFirst = false;
					pathBuilder.append(segment);
				} else {
					// path separator, URL-encoded
					pathBuilder.append("%2F").append(segment);
				}
			}
			return Uri.parse(pathBuilder.toString());
		}
		return Uri.parse(basePath);
	}

	/**
	 * Returns null when storage access is off, when the path has no volume root, or when no grant
	 * is stored for that volume.
	 */
	public static Uri getUriForPath(String path) {
		final File root = getFileForSafPath(path);
		if (root == null) return null;
		return buildDocumentUri(root, path);
	}

	/**
	 * Opens the document read-write. Each failure is logged and rethrown as an IOException, with
	 * non-IO errors wrapped.
	 */
	public static FileDescriptor openFileDescriptor(Uri uri) 
		throws IOException
	{
		try {
			return resolver.openFileDescriptor(uri, "rw").getFileDescriptor();				
		} catch (Throwable error) {
			ErrorLogger.log(error);
			if (error instanceof IOException) {
				throw (IOException)error;
			} else {
				throw new IOException(error);
			}
		}
	}

	/**
	 * The picker result comes back to the activity with request code 1002. A failure to launch the
	 * picker is shown as an error.
	 */
	static final void requestTreeAccess(Main activity) {
		Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
		try {
			activity.startActivityForResult(intent, 1002);
		} catch (Exception error) {
			activity.showError(error, false);
		} 	
	}

	/**
	 * Tree URIs need API 21; the preference defaults to on.
	 */
	public static boolean isSafEnabled() {
		if (Build.VERSION.SDK_INT < 21) return false;
		return App.preferences.getBoolean("use_external_storage_api", true);
	}

	/**
	 * file: URIs are read straight from disk. Others go through the resolver, with failures logged
	 * and rethrown as IOException.
	 */
	public static InputStream openInputStream(Uri uri) 
		throws IOException 
	{
		if ("file".equals(uri.getScheme())) {
			return new FileInputStream(uri.getPath());
		}
		try {
			return resolver.openInputStream(uri);
		} catch (Throwable error) {
			ErrorLogger.log(error);
			if (error instanceof IOException) {
				throw (IOException)error;
			} else {
				throw new IOException(error);
			}
		}
	}

	/**
	 * A missing target is first created in its parent with a wildcard MIME type, using the
	 * recorded redirect for the parent if one exists. If creation fails, the original URI is still
	 * opened.
	 */
	static OutputStream openOutputStream(DocumentEntry target) 
		throws IOException
	{
		if (!target.exists()) {
			final String name = target.getName();
			DocumentEntry parent = target.getParent();
			final String redir = redirects.get(parent.getUri().toString());
			if (redir != null) {
				parent = new SafDocumentFile(null, App.instance, Uri.parse(redir));
			}
			if (parent != null) {
				DocumentEntry newDoc = parent.createChild("*/*", name);
				if (newDoc != null) {
					target = newDoc;
				}
			}
		}
		try {
			return resolver.openOutputStream(target.getUri());
		} catch (Throwable error) {
			ErrorLogger.log(error);
			if (error instanceof IOException) {
				throw (IOException)error;
			} else {
				throw new IOException(error);
			}
		}
	}

	/**
	 * Walks the segments below the root. When the built URI, or its recorded redirect, exists,
	 * that document is used. Otherwise the parent is asked for the child by name and the
	 * provider's URI is adopted. Returns null when a segment cannot be found.
	 */
	static DocumentEntry findDocumentRelative(File root, File target) {
		DocumentEntry docRef = findDocumentForFile(root, root.getPath());
		final int basePathLength = root.getPath().length();
		if (target.getPath().length() > basePathLength) {
			final Stack<String> segments = new Stack<>();
			while (true) {
				segments.push(target.getName());
				target = target.getParentFile();
				if (target.getPath().length() <= basePathLength) break;
			}
			boolean isFirst = true;
			String lastPath = docRef.getUri().toString();
			String entryPath = lastPath;
			// pathBuilder holds the URI built from names alone, while entryPath follows redirects
			// and provider URIs. When the two differ at the end, the pair is stored in redirects
			// so later lookups skip the search.
			StringBuilder pathBuilder = new StringBuilder(lastPath);
			while (!segments.isEmpty()) {
				final String segment = segments.pop();
				if (isFirst) {
					isFirst = false;
				} else {
					entryPath += "%2F";
					pathBuilder.append("%2F");
				}
				entryPath += segment;
				pathBuilder.append(segment);
				String redirPath = redirects.get(entryPath);
				if (redirPath != null) entryPath = redirPath;
				final Uri entryUri = Uri.parse(entryPath);
				final Context context = App.instance;
				final SafDocumentFile entryDoc = new SafDocumentFile(docRef, context, entryUri);
				if (entryDoc.exists()) {
					docRef = entryDoc;
					continue;
				}
				docRef = docRef.child(segment);
				if (docRef == null) return null;
				entryPath = docRef.getUri().toString();
			}
			String actualPath = pathBuilder.toString();
			if (!actualPath.equals(entryPath)) {
				redirects.put(actualPath, entryPath);
			}
		}
		return docRef;
	}

	static DocumentEntry findDocumentForFile(File root, String path) {
		final Uri uri = buildDocumentUri(root, path);
		if (uri == null) return null;
		return new SafDocumentFile(null, App.instance, uri);
	}

	public static DocumentEntry findDocumentByPath(String path) {
		final Uri uri = getUriForPath(path);
		if (uri == null) return null;
		return new SafDocumentFile(null, App.instance, uri);
	}

	public static void clearCaches() {
		redirects.clear();
		uriCache.clear();
	}

	static final void showAccessDialog(Main activity) {
		showPermissionDialog(activity);
	}

	/**
	 * Ignores the result when no volume is pending. A tree ending in tree/<volume name>: is
	 * accepted: read and write permission is persisted and the URI is stored for the volume. Any
	 * other choice shows a retry dialog, whose message depends on whether the picked path ends in
	 * a colon.
	 */
	public static void onTreeUriPicked(Main activity, Uri uri) {
		if (pendingDocument == null) return;
		final String suffix = "tree/" + pendingDocument.name + ":";
		if (uri.getPath().endsWith(suffix)) {
			try {
				App.instance.getContentResolver()
					.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
												| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				App.settings.edit().putString("uri_" + pendingDocument.file.getPath(), uri.toString())
					.apply();
			} catch (Throwable error) {
				activity.showError(error, false);
			}
			return;
		}
		int message = uri.getPath().endsWith(":") ? 
			R.string.string029f: 
			R.string.string02a0;

		new AlertDialog.Builder(activity)
			.setTitle(R.string.string00ae)
			.setMessage(message)
			.setPositiveButton(R.string.string02c2, new PermissionClickListener(activity))
			.setNegativeButton(R.string.string0052, null)
			.show();
	}

	/**
	 * Does nothing when storage access is off, the path is on no known volume, or a grant is
	 * already stored. Otherwise it remembers the volume and asks the user.
	 */
	public static void requestAccessIfNeeded(Main activity, String path) {
		if (!isSafEnabled()) return;
		final PathInfo info = StorageListAdapter.findVolumeFor(path);
		if (info == null) return;
		final String storageId = "uri_" + info.file.getPath();
		if (App.settings.contains(storageId)) return;
		pendingDocument = info;
		showPermissionDialog(activity);
	}

	static boolean isUriStored(File key) {
		return App.settings.contains("uri_" + key.getPath());
	}

	static File getFileForSafPath(String path) {
		if (!isSafEnabled()) return null;
		return StorageListAdapter.getVolumeRoot(path);
	}

	/**
	 * file: URIs are written directly; anything else goes through openOutputStream, which may
	 * create the document.
	 */
	public static OutputStream openOutputStreamForUri(Uri uri) 
		throws IOException 
	{	
		if ("file".equals(uri.getScheme())) {
			return new FileOutputStream(uri.getPath());
		}
		return openOutputStream(new SafDocumentFile(null, App.instance, uri));
	}
		
	/**
	 * Reads pendingDocument, so it must be set before this dialog is shown.
	 */
	private static void showPermissionDialog(Main activity) {
		new AlertDialog.Builder(activity)
			.setTitle(R.string.string0134)
			.setMessage(activity.getString(R.string.string02a1, pendingDocument.alias))
			.setPositiveButton(R.string.string01ca, new OpenTreeClickListener(activity))
			.setNegativeButton(R.string.string0052, null)
			.show();
	}

	private static PathInfo pendingDocument;
}
