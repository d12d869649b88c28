/*
 * Output stream that feeds every written byte to a Signature, then passes it on to the wrapped
 * stream and counts the bytes forwarded.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.security.Signature;
import java.security.SignatureException;

final class SignatureOutputStream extends OutputStream {
	/**
	 * flush and close keep OutputStream's do-nothing defaults, so the wrapped stream must be
	 * flushed and closed by its owner.
	 */
	private OutputStream out;
	private Signature signature;
	int count;

	public SignatureOutputStream(OutputStream out, Signature signature) {
		this.out = out;
		this.signature = signature;
		count = 0;
	}

	@Override
	public final void write(int b) {
		try {
			try {
				signature.update((byte) b);
			} catch (SignatureException e) {
				// A SignatureException is wrapped in IOException and rethrown unchecked, so write
				// declares nothing. The bytes are then neither forwarded nor counted.
				throw new IOException("SignatureException: " + e);
			}
			out.write(b);
			count++;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	@Override
	public final void write(byte[] b, int off, int len) {
		try {
			try {
				signature.update(b, off, len);
			} catch (SignatureException e) {
				throw new IOException("SignatureException: " + e);
			}
			out.write(b, off, len);
			count += len;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
