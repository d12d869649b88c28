package unnamed;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import org.jf.dexlib2.dexbacked.OatFile;

/**
 * Parses a whole oat (odex) file; the stream is always closed, even on failure.
 */
public final class DexReader {
	static OatFile readDex(final File source) throws IOException {
		BufferedInputStream in = null;
		try {
			in = new BufferedInputStream(FileUtils3.openInputStream(source));
			return OatFile.fromInputStream(in);
		} finally {
			IoUtils.closeQuietly((Closeable) in);
		}
	}
}
