/*
 * java.io.File versions of the document helpers: building an entry from a file, computing MD5,
 * SHA-1 and CRC32 in one pass, and deleting a directory tree depth-first.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.zip.CRC32;

final class FileUtils2 {
	/*package*/ static FileEntry3 createEntry(File file) {
		FileEntry3 entry;
		final boolean isDirectory = file.isDirectory();
		entry = new FileEntry3(file.getName(), isDirectory, 
			isDirectory ? -1: file.length(), 
			file.lastModified());
		return entry;
	}

	/*package*/ static ChecksumResult checksumFile(String path) {			
		InputStream stream = null;
		try {
			CRC32 crc32 = new CRC32();
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			MessageDigest sha1 = MessageDigest.getInstance("SHA1");
			stream = new FileInputStream(path);
			byte[] buffer = new byte[16384];
			while (true) {
				int read = stream.read(buffer);
				if (read == -1) break;
				crc32.update(buffer, 0, read);
				md5.update(buffer, 0, read);
				sha1.update(buffer, 0, read);
			}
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

	/*package*/ static boolean deleteTree(File file) {
		if (file.isDirectory()) {
			File[] array = file.listFiles();
			if (array == null) return false;
			for (int i = 0; i < array.length; i++) {
				if (!deleteTree(array[i])) {
					return false;
				}
			}
		}
		return file.delete();
	}
}
