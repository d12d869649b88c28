package unnamed;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;

/**
 * Parses a whole dex file; the stream is always closed, even on failure.
 */
public final class DexReader {
	static DexBuffer readDex(final File source) {
		BufferedInputStream in = null;
		try {
			in = new BufferedInputStream(FileUtils3.openInputStream(source));
			return DexBuffer.read(in);
		} finally {
			IoUtils.closeQuietly((Closeable) in);
		}
	}
}
