/*
 * Helpers over storage-access documents: backup by rename and restore, recursive delete,
 * checksums, and listing children as entries. moveToBackup and restoreBackup pair up through the
 * same ".bak" URI suffix. listChildren builds each entry through one provider query in
 * queryDocumentInfo.
 */
package unnamed;

import android.annotation.TargetApi;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import bin.mt.plus.App;

import java.io.Closeable;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.zip.CRC32;

final class DocumentUtils {
	/**
	 * Returns true when nothing needs backing up: the file is missing, or it is empty and gets
	 * deleted. Directories are refused. Any old backup is deleted first so the rename can take its
	 * name.
	 */
	static boolean moveToBackup(DocumentEntry file) {
		if (!file.exists()) return true;
		if (file.isDirectory()) return false;
		if (file.length() == 0) {
			file.delete();
			return true;
		}
		final Uri backupUri = Uri.parse(file.getUri().toString() + ".bak");
		DocumentEntry backupFile = new SafDocumentFile(null, App.instance, backupUri);
		if (backupFile.exists()) {
			backupFile.delete();
		}
		return file.rename(file.getName() + ".bak");
	}

	/**
	 * Reads the stream once in 16 KiB chunks and feeds each chunk to CRC32, MD5 and SHA-1
	 * together. On success the array holds MD5, SHA-1 and CRC32 in that order. On any failure the
	 * array is empty and the error text is returned.
	 */
	static ChecksumResult computeUriChecksums(Uri uri) {
		InputStream stream = null;
		try {
			CRC32 crc32 = new CRC32();
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			MessageDigest sha1 = MessageDigest.getInstance("SHA1");
			stream = StorageAccess.openInputStream(uri);
			final byte[] buffer = new byte[16384];
			while (true) {
				final int count = stream.read(buffer);
				if (count == -1) break;
				crc32.update(buffer, 0, count);
				md5.update(buffer, 0, count);
				sha1.update(buffer, 0, count);
			}
			// The CRC32 value has no zero padding from Long.toHexString, e.g. 0x00ABCDEF gives
			// "abcdef".
			return new ChecksumResult(new String[] {
				HashUtils.toHex(md5.digest()),
				HashUtils.toHex(sha1.digest()),
				Long.toHexString(crc32.getValue())
			}, null);
		} catch (Throwable error) {
			IoUtils.closeQuietly((Closeable) stream);
			return new ChecksumResult(new String[0], error.toString());
		}
	}

	/**
	 * Deletes depth-first and stops at the first failure, leaving the rest in place. A directory
	 * that cannot be listed returns false with nothing deleted.
	 */
	static boolean deleteRecursively(DocumentEntry file) {
		if (file.isDirectory()) {
			final DocumentEntry[] children = file.listFiles();
			if (children == null) return false;
			for (int i = 0; i < children.length; i++) {
				if (!deleteRecursively(children[i])) {
					return false;
				}
			}
		}
		return file.delete();
	}

	static FileEntry3[] listChildren(DocumentEntry parent, boolean includeHidden) {
		final DocumentEntry[] children = parent.listFiles();
		if (children == null || children.length == 0) return new FileEntry3[0];
		// With includeHidden, every child is kept in listing order. Otherwise, names starting with
		// a dot are dropped.
		if (includeHidden) {
			final int count = children.length;
			final FileEntry3[] result = new FileEntry3[count];
			int i = 0;
			while (i < children.length) {
				result[i] = queryDocumentInfo(children[i]);
				i += 1;
			}
			return result;
		}
		final ArrayList<FileEntry3> entries = new ArrayList<>();
		for (int i = 0; i < children.length; i++) {
			final FileEntry3 entry = queryDocumentInfo(children[i]);
			if (!entry.name.startsWith(".")) {
				entries.add(entry);
			}
		}
		return entries.toArray(new FileEntry3[entries.size()]);
	}

	/**
	 * Deletes the current file, giving up if that fails, then renames the ".bak" sibling back to
	 * the original name when it exists.
	 */
	static void restoreBackup(DocumentEntry file) {
		final String originalName = file.getName();
		final Uri backupUri = Uri.parse(file.getUri().toString() + ".bak");
		if (file.exists()) {
			if (!file.delete()) {
				return;
			}
		}
		DocumentEntry backupFile = new SafDocumentFile(null, App.instance, backupUri);
		if (backupFile.exists()) {
			backupFile.rename(originalName);
		}
	}

	/**
	 * A null display name falls back to the name taken from the URI. Directories are recognised by
	 * the provider's directory MIME type and get size -1. A missing date becomes 0. Any failure,
	 * including an empty cursor, yields the URI name, a non-directory, size -1 and time 0.
	 */
	@TargetApi(21)
	static FileEntry3 queryDocumentInfo(DocumentEntry doc) {
		String name;
		boolean isDirectory;
		long size;
		long lastModified;
		Cursor cursor = null;
		try {
			cursor = StorageAccess.resolver.query(doc.getUri(), 
				new String[] {
					DocumentsContract.Document.COLUMN_DISPLAY_NAME,
					DocumentsContract.Document.COLUMN_MIME_TYPE,
					DocumentsContract.Document.COLUMN_SIZE,
					DocumentsContract.Document.COLUMN_LAST_MODIFIED,
				}, null, null, null);
			if (!cursor.moveToFirst()) throw new Exception();
			name = cursor.isNull(0)? 
				SafDocumentFile.getFileNameFromUri(doc.getUri()): 
				cursor.getString(0);
			isDirectory = !cursor.isNull(1) && 
				"vnd.android.document/directory".equals(cursor.getString(1));
			size = isDirectory || cursor.isNull(2)? 
				-1 : cursor.getLong(2);
			lastModified = cursor.isNull(3)? 
				0L : cursor.getLong(3);
		} catch (Exception error) {
			name = SafDocumentFile.getFileNameFromUri(doc.getUri());
			isDirectory = false;
			size = -1;
			lastModified = 0;
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Throwable error) {}
			}
		}
		return new FileEntry3(name, isDirectory, size, lastModified, doc);
	}
}
