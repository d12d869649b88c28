/*
 * Stateless shared filter that accepts names SignatureKeys.isKeyFileName recognises: .pk8, .aes or
 * .key in any case.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class KeyFileFilter implements FilenameFilter {
	static final FilenameFilter INSTANCE = new KeyFileFilter();

	private KeyFileFilter() {
	}

	@Override
	public final boolean accept(File dir, String name) {
		return SignatureKeys.isKeyFileName(name);
	}
}
