/*
 * Decodes a bitmap from a path, reading through a storage-access document URI when the path maps
 * to one and decoding the file directly otherwise. A failed open yields null, and the stream is
 * closed afterwards.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapLoader {
	public static Bitmap decodeBitmap(String path, BitmapFactory.Options options) {
		final Uri uri = StorageAccess.getUriForPath(path);
		if (uri == null) return BitmapFactory.decodeFile(path, options);
		InputStream stream = null;
		try {
			stream = StorageAccess.openInputStream(uri);
			return BitmapFactory.decodeStream(stream, null, options);
		} catch (IOException error) {
			return null;
		} finally {
			IoUtils.closeQuietly((Closeable) stream);
		}
	}
}
