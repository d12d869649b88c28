/*
 * Key stored as one file that holds both key blobs, read lazily on the first stream request and
 * dropped by release. The layout is a magic int, then length-prefixed pk8 and pem byte arrays,
 * then a CRC32 over both arrays written as a long. writeKeyFile produces this layout and load
 * checks it.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

public final class KeyFile extends SignatureKey {
	private static final int KEY_FILE_MAGIC = -1395514453;
	private final File file;
	private byte[] pk8, pem;

	public KeyFile(String name, File file) {
		super(name);
		this.file = file;
	}

	private void load() {
		DataInputStream dis = null;
		try {
			CRC32 crc = new CRC32();
			FileInputStream fis = new FileInputStream(file);
			try {
				dis = new DataInputStream(fis);
				if (dis.readInt() != KEY_FILE_MAGIC)
					throw new IOException("Bad file: " + file.getName());
				// A truncated file ends in EOFException from readInt or readFully before the
				// checksum is compared.
				pk8 = new byte[dis.readInt()];
				dis.readFully(pk8);
				crc.update(pk8);
				pem = new byte[dis.readInt()];
				dis.readFully(pem);
				crc.update(pem);
				if (crc.getValue() != dis.readLong())
					throw new IOException("Bad file: " + file.getName());
			} finally {
				if (dis != null) {
					try {
						dis.close();
					} catch (IOException e) {}
				}
				try {
					fis.close();
				} catch (IOException e) {}
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public static File writeKeyFile(String defAlias, byte pk8[], byte pem[]) {
		try {
			CRC32 crc = new CRC32();
			crc.update(pk8);
			crc.update(pem);
			File dir = SignatureKeys.getKeyDir();
			if (!dir.exists())
				dir.mkdirs();
			File file = new File(dir, defAlias + ".key");
			// Picks the first free name. If alias.key is taken it tries alias1.key, then
			// alias2.key, and so on.
			for (int c = 0; file.exists(); c++)
				file = new File(dir, defAlias + (c + 1) + ".key");
			DataOutputStream dos = null;
			try {
				dos = new DataOutputStream(new FileOutputStream(file));
				dos.writeInt(KEY_FILE_MAGIC);
				dos.writeInt(pk8.length);
				dos.write(pk8);
				dos.writeInt(pem.length);
				dos.write(pem);
				// The checksum was computed before the name search, over the same arrays written
				// here.
				dos.writeLong(crc.getValue());
				return file;
			} finally {
				IoUtils.closeQuietly(dos);
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	@Override
	public final void release() {
		pk8 = null;
		pem = null;
	}

	@Override
	public final boolean isEncrypted() {
		return false;
	}

	@Override
	public final InputStream openPk8Stream() {
		// Each open reloads only when the array it checks is null, so after release the next call
		// rereads the file.
		if (pem == null)
			load();
		return new ByteArrayInputStream(pem);
	}

	@Override
	public final InputStream openPemStream() {
		if (pk8 == null)
			load();
		return new ByteArrayInputStream(pk8);
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
